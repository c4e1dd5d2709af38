/*
 * Runnable posted with a delay on a Handler: kind 0 slides the hide-category panel in through
 * animateLayout(true), and any other kind dismisses the dialog.
 */
package app.guide;

public final class HideCategoryDelayedTask implements Runnable {

    public final int kind;
    public final HideCategoryFragment owner;

    public HideCategoryDelayedTask(HideCategoryFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ((HideCategoryFragment) owner).animateLayout(true);
                break;
            }

            default: {
                ((HideCategoryFragment) owner).dismiss();
                break;
            }
        }
    }
}
