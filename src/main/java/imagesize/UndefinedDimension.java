package imagesize;

/** The undefined side of a ui.nav.SizeConstraints. */
public final class UndefinedDimension {
    public static final Object INSTANCE = ui.nav.UndefinedDimension.INSTANCE;
}
