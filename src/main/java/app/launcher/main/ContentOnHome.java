/*
 * Immutable value for the card on the home screen: an icon drawable id, a heading string resource
 * id and a plain content string. equals, hashCode and toString all cover the three fields in the
 * same order.
 */
package app.launcher.main;

import kotlin.jvm.internal.Intrinsics;

public final class ContentOnHome
{
    public final int icon;
    /**
     * String resource id, unlike content, which is literal text.
     */
    public final int heading;
    public final String content;

    public ContentOnHome(int icon, int heading, String content) {
        // content must not be null, so later null branches on it act only as guards.
        Intrinsics.checkNotNullParameter(content, "content");
        this.icon = icon;
        this.heading = heading;
        this.content = content;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ContentOnHome) {
                ContentOnHome that = (ContentOnHome)other;
                if (this.icon == that.icon && this.heading == that.heading && Intrinsics.areEqual(this.content, that.content)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Example: icon 2 and heading 3 give (2*31+3)*31 = 2015, and the hash of content is then
        // added to that.
        int n = (this.icon * 31 + this.heading) * 31;
        String s;
        int i;
        if ((s = this.content) != null) {
            i = s.hashCode();
        }
        else {
            i = 0;
        }
        return n + i;
    }

    public String toString() {
        final StringBuilder sb = new StringBuilder("ContentOnHome(icon=");
        sb.append(this.icon);
        sb.append(", heading=");
        sb.append(this.heading);
        sb.append(", content=");
        sb.append(this.content);
        sb.append(")");
        return sb.toString();
    }
}
