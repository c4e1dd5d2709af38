package callbacks;

/**
 * The cell kind XCMovieInfoActivity hands its cast adapter (PlayerController.binder): kind 0 is a
 * cast member shown as name and character.
 */
public final class MovieItemBinder {
    public final int kind;

    public MovieItemBinder(int kind) {
        this.kind = kind;
    }
}
