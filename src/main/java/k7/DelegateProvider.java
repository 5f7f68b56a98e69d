package k7;

/**
 * The delegate-provider type that androidx.lifecycle.viewmodel.compose.SaverDelegateProvider
 * implements; that class declares no member of it, so neither does this.
 */
public interface DelegateProvider {
}
