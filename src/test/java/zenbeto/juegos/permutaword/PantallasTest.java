/*
 * Runs screens and actors with no GL surface. setUp swaps Gdx's app, graphics (800 by 480), input,
 * files and audio for Mockito mocks, and records every Music that newMusic makes. It also gives
 * PermutaWord a mock SpriteBatch and an AssetManager that returns one mock texture for any path,
 * plus a BitmapFont built from the real arno.fnt. tearDown nulls these statics so no mock outlives
 * its test. The tests check tile animation delays, tutorial swipe detection, and that the
 * game-over and final screens dispose their music.
 */
package zenbeto.juegos.permutaword;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedConstruction;

import zenbeto.juegos.permutaword.actores.CasillaActor;
import zenbeto.juegos.permutaword.actores.PalabraActor;

/**
 * The game's screens and actors with no GL surface: Gdx's graphics, input, audio and the asset
 * manager are mocks, and the shipped font's metrics are real.
 */
public class PantallasTest {

	/**
	 * Every Music handed out by the mocked Gdx.audio, in creation order, so a test can count them
	 * and verify each dispose.
	 */
	private final List<Music> musicas = new ArrayList<Music>();

	@Before
	public void setUp() {
		Gdx.app = mock(Application.class);
		Gdx.graphics = mock(Graphics.class);
		when(Gdx.graphics.getWidth()).thenReturn(800);
		when(Gdx.graphics.getHeight()).thenReturn(480);
		Gdx.input = mock(Input.class);
		Gdx.files = mock(Files.class);
		Gdx.audio = mock(Audio.class);
		when(Gdx.audio.newMusic(any())).thenAnswer(i -> {
			Music musica = mock(Music.class);
			musicas.add(musica);
			return musica;
		});
		PermutaWord.SB = mock(SpriteBatch.class);
		Texture textura = mock(Texture.class);
		PermutaWord.MANAGER = mock(AssetManager.class);
		when(PermutaWord.MANAGER.get(anyString(), eq(Texture.class))).thenReturn(textura);
		// Glyph metrics come from the shipped .fnt file, while the font's page is the mock
		// texture, so text layout is real without GL.
		BitmapFont fuente = new BitmapFont(new BitmapFont.BitmapFontData(
				new FileHandle("src/main/assets/fuentes/arno.fnt"), false), new TextureRegion(textura), true);
		when(PermutaWord.MANAGER.get("fuentes/arno.fnt", BitmapFont.class)).thenReturn(fuente);
	}

	@After
	public void tearDown() {
		Gdx.app = null;
		Gdx.graphics = null;
		Gdx.input = null;
		Gdx.files = null;
		Gdx.audio = null;
		PermutaWord.SB = null;
		PermutaWord.MANAGER = null;
	}

	@Test
	public void tilesWaitTheirWholeDelayBeforeMoving() {
		for (int animacion = 0; animacion < 3; animacion++) {
			Stage stage = new Stage(800, 480, true, PermutaWord.SB);
			// One fresh stage and actor per animation, so the three cases do not share state.
			PalabraActor palabra = new PalabraActor(null, stage, "GATO", 800, 28, 5, 160, 90, false);
			stage.addActor(palabra);
			if (animacion == 0) {
				palabra.setPosicionInicial(-800);
				palabra.aparecerXLaIzquierda(1, 4);
			} else if (animacion == 1) {
				palabra.desaparecerXLaDerecha(1, 4);
			} else {
				palabra.desaparecerXAbajo(1, 4);
			}
			float[] x = new float[4], y = new float[4];
			// Tile positions are sampled before any act call, to compare against after the wait.
			for (int i = 0; i < 4; i++) {
				x[i] = palabra.getCasillas()[i].getX();
				y[i] = palabra.getCasillas()[i].getY();
			}
			// Three of the four seconds: every tile is still waiting.
			for (int frame = 0; frame < 12; frame++) stage.act(0.25f);
			// Zero tolerance: a tile that has moved even slightly fails.
			for (int i = 0; i < 4; i++) {
				CasillaActor c = palabra.getCasillas()[i];
				assertEquals("animation " + animacion + ", tile " + i, x[i], c.getX(), 0);
				assertEquals("animation " + animacion + ", tile " + i, y[i], c.getY(), 0);
			}
		}
	}

	/**
	 * Sends one complete drag at y = 200: down and a first drag at desde, one jump to hasta, then
	 * up. The horizontal distance is hasta minus desde.
	 */
	private static void arrastrar(InputProcessor entradas, int desde, int hasta) {
		entradas.touchDown(desde, 200, 0, 0);
		entradas.touchDragged(desde, 200, 0);
		entradas.touchDragged(hasta, 200, 0);
		entradas.touchUp(hasta, 200, 0, 0);
	}

	@Test
	public void tutorialSwipeAfterAShortDragIsMeasuredFromItsOwnStart() {
		PermutaWord juego = new PermutaWord();
		juego.setIdioma(PermutaWord.ES);
		juego.setScreen(juego.TUTORIAL);
		ArgumentCaptor<InputProcessor> entradas = ArgumentCaptor.forClass(InputProcessor.class);
		// verify with no count expects exactly one setInputProcessor call. The tutorial must
		// therefore install a single InputMultiplexer, whose second processor is the stage.
		verify(Gdx.input).setInputProcessor(entradas.capture());
		Stage stage = (Stage) ((InputMultiplexer) entradas.getValue()).getProcessors().get(1);

		// A short drag is a tap; then a swipe to the left from the right side goes to page 2.
		arrastrar(entradas.getValue(), 100, 120);
		// The first drag moves 20 pixels to the right; this one moves 150 pixels to the left.
		arrastrar(entradas.getValue(), 700, 550);
		// Page 1 and page 2 slide together, beside the two arrows.
		assertEquals(4, stage.getActors().size);
	}

	@Test
	public void gameOverAndFinalScreensReleaseTheirMusicWhenLeft() {
		PermutaWord juego = new PermutaWord();
		juego.setIdioma(PermutaWord.ES);
		juego.setScreen(juego.GAMEOVER);
		// The final screen's camera computes its matrices in native code, so it and its stage are mocks.
		try (MockedConstruction<OrthographicCamera> camaras = mockConstruction(OrthographicCamera.class);
				MockedConstruction<Stage> stages = mockConstruction(Stage.class)) {
			// Camera and Stage constructions are mocked only inside the try; the final screen
			// keeps the mocks it built there.
			juego.setScreen(juego.FINAL);
		}
		// Leaving the final screen with setScreen(null) is what should release its track.
		juego.setScreen(null);
		// Exactly two tracks are opened across both screens, and each must have been disposed by
		// the time the last setScreen returns.
		assertEquals(2, musicas.size());
		for (Music musica : musicas) verify(musica).dispose();
	}
}
