package zenbeto.juegos.permutaword;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
