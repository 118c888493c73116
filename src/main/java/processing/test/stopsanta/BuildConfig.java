package processing.test.stopsanta;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
