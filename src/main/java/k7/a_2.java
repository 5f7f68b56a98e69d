package k7;

/**
 * The delegate-provider type that androidx.lifecycle.viewmodel.compose.a_2 implements under this
 * name; that class declares no member of it, so neither does this.
 */
public interface a_2 {
}
