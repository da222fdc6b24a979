/*
 * Fills the home card from a ContentOnHome value. A null value hides the content card and shows a
 * random illustration. A non-null value hides the illustration, sets the card's heading, body text
 * and icon, and then shows the card. Every view is looked up through the fragment's view cache on
 * each change.
 */
package app.launch;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.galromex.ui.HomeFragment;

import app.launcher.main.ContentOnHome;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import in.goodapp.launcher.R;

import java.util.List;
import java.util.NoSuchElementException;

public final class HomeContentObserver<T> implements Observer {
    public final HomeFragment fragment;

    @Override
    public void onChanged(final Object o) {
        // The cast lets null through, and null is the signal that there is no content.
        final ContentOnHome contentOnHome = (ContentOnHome)o;
        if (contentOnHome == null) {
            // Without content, a random illustration is shown instead
            AppCompatImageView appCompatImageView = (AppCompatImageView) this.fragment.findCachedViewById(R.id.ic_random_illus);
            Intrinsics.checkNotNullExpressionValue(appCompatImageView, "ic_random_illus");
            appCompatImageView.setVisibility(View.VISIBLE);
            ConstraintLayout constraintLayout = (ConstraintLayout)this.fragment.findCachedViewById(R.id.content_parent_cons_lay);
            Intrinsics.checkNotNullExpressionValue(constraintLayout, "content_parent_cons_lay");
            constraintLayout.setVisibility(View.GONE);
            appCompatImageView = (AppCompatImageView)this.fragment.findCachedViewById(R.id.ic_random_illus);
            // Fixed list of 21 drawable ids. Each entry is equally likely, so adding or removing
            // one changes the odds for all the others.
            final List<Integer> list = kotlin.collections.CollectionsKt.listOf(new Integer[] {
                    R.drawable.illus_hi_man, R.drawable.illus_man_hands_up_happy, R.drawable.illus_heart_color,
                    R.drawable.illus_woman_walking_with_gift, R.drawable.illus_woman_with_plant,
                    R.drawable.illus_man_bent_left, R.drawable.illus_color_man_with_ball,
                    R.drawable.illus_color_man_with_dog, R.drawable.illus_friends_chatting,
                    R.drawable.illus_girl_dancing_with_rope, R.drawable.illus_colorful_man_with_pencil,
                    R.drawable.illus_happy_woman_in_garden, R.drawable.illus_color_man_with_umbrella,
                    R.drawable.illus_color_figure_hand_up, R.drawable.illus_couple_and_heart,
                    R.drawable.illus_woman_on_bike, R.drawable.illus_colorful_man_announcement,
                    R.drawable.illus_color_man_announcement_2, R.drawable.illus_couple_dancing,
                    R.drawable.illus_colorful_woman_right_hand_up, R.drawable.illus_colorful_rocket
            });
            // A new pick is drawn on every null change, so repeated null values can show different
            // pictures.
            final kotlin.random.Random random = kotlin.random.Random.Default;
            // nextInt(size) returns 0 to size-1, which is 0 to 20 here, so get stays in range.
            if (!list.isEmpty()) {
                appCompatImageView.setImageResource(list.get(random.nextInt(list.size())));
                return;
            }
            // Reached only if the list is empty.
            throw new NoSuchElementException("Collection is empty.");
        }
        else {
            AppCompatImageView appCompatImageView2 = (AppCompatImageView)this.fragment.findCachedViewById(R.id.ic_random_illus);
            Intrinsics.checkNotNullExpressionValue(appCompatImageView2, "ic_random_illus");
            appCompatImageView2.setVisibility(View.GONE);
            final AppCompatTextView appCompatTextView = (AppCompatTextView)this.fragment.findCachedViewById(R.id.content_heading);
            // heading is a string resource id, so the resource overload of setText is used;
            // content below is a plain String.
            appCompatTextView.setText(contentOnHome.heading);
            final AppCompatTextView appCompatTextView2 = (AppCompatTextView)this.fragment.findCachedViewById(R.id.content_subheading);
            Intrinsics.checkNotNullExpressionValue(appCompatTextView2, "content_subheading");
            appCompatTextView2.setText(contentOnHome.content);
            final AppCompatImageView appCompatImageView3 = (AppCompatImageView)this.fragment.findCachedViewById(R.id.content_icon);
            // icon is a drawable resource id.
            appCompatImageView3.setImageResource(contentOnHome.icon);
            final ConstraintLayout constraintLayout2 = (ConstraintLayout)this.fragment.findCachedViewById(R.id.content_parent_cons_lay);
            Intrinsics.checkNotNullExpressionValue(constraintLayout2, "content_parent_cons_lay");
            // The card becomes visible only after all its fields are set.
            constraintLayout2.setVisibility(View.VISIBLE);
        }
    }

    public HomeContentObserver(final HomeFragment fragment) {
        this.fragment = fragment;
    }
}
