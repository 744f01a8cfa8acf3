package zenbeto.juegos.permutaword;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

/**
 * Arranque de escritorio: el juego sin Android detrás. Se ejecuta con la carpeta de assets como
 * directorio de trabajo.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "Permuta Word";
		config.width = 960;
		config.height = 540;
		new LwjglApplication(new PermutaWord(), config);
	}
}
