package zenbeto.juegos.permutaword;

import com.badlogic.gdx.Screen;

/**
 * Base de todas las pantallas del juego. Guarda el juego que las cambia entre sí; pause, resume y
 * resize no hacen nada salvo en las pantallas que los sobrescriben.
 */
public abstract class PantallaAbstracta implements Screen {

	protected PermutaWord juego;

	public PantallaAbstracta(PermutaWord juego) {
		this.juego = juego;
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

}
