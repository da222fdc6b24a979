/*
 * Activity that only inflates the activity_goodapp layout as its content once the superclass has
 * finished creating it.
 */
package app.galromex.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import in.goodapp.launcher.R;

public final class GoodAppActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodapp);
    }
}
