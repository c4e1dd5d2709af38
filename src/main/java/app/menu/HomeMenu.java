/*
 * Immutable menu entry holding a name, an int image and a title, compared, hashed and printed by
 * all three values.
 */
package app.menu;

import kotlin.jvm.internal.Intrinsics;

public final class HomeMenu {
    public final String name;
    public final int image;
    public final String title;

    /**
     * A null name throws at once through the Kotlin check; title is stored unchecked.
     */
    public HomeMenu(String name, int image, String title) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.image = image;
        this.title = title;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof HomeMenu) {
                HomeMenu other = (HomeMenu) obj;
                if (Intrinsics.areEqual(this.name, other.name) && this.image == other.image && this.title.equals(other.title)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields as ((name*31)+image)*31+title; for name "a" (97), image 2 and title "b"
        // (98) it gives 93377.
        return this.title.hashCode() + ((((this.name.hashCode() * 31) + this.image) * 31));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("HomeMenu(name=");
        sb.append(this.name);
        sb.append(", image=");
        sb.append(this.image);
        sb.append("");
        sb.append(this.title);
        sb.append(")");
        return sb.toString();
    }
}
