/*
 * Shows eight language-specific help images one at a time, and the player pages through them with
 * arrow images or horizontal swipes. show() builds a fresh stage and an input multiplexer that
 * passes each raw event first to this screen and then to the stage, so swipes are measured here
 * while the arrows' listeners fire on the stage. anterior() and siguiente() slide the current and
 * adjacent image by one screen width over one second and move indActual at once. They refuse to
 * start while the current image is still animating. Paging back from the first image slides the
 * main screen's background and title in before returning to it, and a tap on the last image starts
 * a new game.
 */
package zenbeto.juegos.permutaword;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Muestra las imágenes de ayuda
 */
public class PantallaTutorial extends PantallaAbstracta implements InputProcessor {
	private Stage stage;
	/**
	 * Index in imagenes of the image on screen; it changes as soon as a slide starts, so the
	 * completion callbacks locate the outgoing image relative to the new value.
	 */
	private int indActual;
	private Image imgAnterior, imgSiguiente, imgFondoPrincipal, imgTituloPrincipal;
	private float width, height;
	/**
	 * Filled anew on every show() with the textures for the current language; its length fixes the
	 * last page at index 7.
	 */
	private Image[] imagenes = new Image[8];
	private InputProcessor entradas;
	/**
	 * X positions of the first and latest drag events of a touch; 0 marks that no drag has been
	 * recorded yet, and touchUp resets both to 0.
	 */
	private int dragIniX, dragFinX;
	
	public PantallaTutorial(PermutaWord juego) {
		super(juego);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl.glClearColor(1f, 1f, 1f, 1f);
		// With eight images the next arrow shows for indexes 0 to 6 and hides on the last page,
		// where a tap starts the game instead.
		imgSiguiente.setVisible(indActual <= imagenes.length - 2);
		stage.draw();
		stage.act();
	}

	@Override
	public void show() {
		width = Gdx.graphics.getWidth();
		height = Gdx.graphics.getHeight();
		stage = new Stage(width, height, true, PermutaWord.SB);
		// El escenario y esta pantalla reciben eventos
		entradas = new InputMultiplexer(this, stage);
		// This screen comes first and its touchDown returns false, so presses still reach the
		// arrow listeners on the stage.
		Gdx.input.setInputProcessor(entradas);

		// Each path is the language prefix, a slash and the name, for example
		// es/tuto/pantalla_tutorial1.png, and only a 1024 by 541 region from the texture's corner
		// is shown.
		imagenes[0] = new Image(new TextureRegion(PermutaWord.MANAGER.get(juego.getIdiomaString() +  "/" + PermutaWord.FONDO_TUTO1, Texture.class), 1024, 541));		
		imagenes[1] = new Image(new TextureRegion(PermutaWord.MANAGER.get(juego.getIdiomaString() +  "/" + PermutaWord.FONDO_TUTO2, Texture.class), 1024, 541));		
		imagenes[2] = new Image(new TextureRegion(PermutaWord.MANAGER.get(juego.getIdiomaString() +  "/" + PermutaWord.FONDO_TUTO3, Texture.class), 1024, 541));		
		imagenes[3] = new Image(new TextureRegion(PermutaWord.MANAGER.get(juego.getIdiomaString() +  "/" + PermutaWord.FONDO_TUTO4, Texture.class), 1024, 541));		
		imagenes[4] = new Image(new TextureRegion(PermutaWord.MANAGER.get(juego.getIdiomaString() +  "/" + PermutaWord.FONDO_TUTO5, Texture.class), 1024, 541));		
		imagenes[5] = new Image(new TextureRegion(PermutaWord.MANAGER.get(juego.getIdiomaString() +  "/" + PermutaWord.FONDO_TUTO6, Texture.class), 1024, 541));		
		imagenes[6] = new Image(new TextureRegion(PermutaWord.MANAGER.get(juego.getIdiomaString() +  "/" + PermutaWord.FONDO_TUTO7, Texture.class), 1024, 541));		
		imagenes[7] = new Image(new TextureRegion(PermutaWord.MANAGER.get(juego.getIdiomaString() +  "/" + PermutaWord.FONDO_TUTO8, Texture.class), 1024, 541));		
		
		// Only the first image fills its parent; later images are sized to the screen in anterior
		// and siguiente before they slide in.
		imagenes[0].setFillParent(true);
		stage.addActor(imagenes[0]);
		// Reset on each show, so the tutorial always reopens at the first page.
		indActual = 0;

		// flechas de navegación
		imgAnterior = new Image(PermutaWord.MANAGER.get(PermutaWord.FLECHA_IZQ, Texture.class));
		imgSiguiente = new Image(PermutaWord.MANAGER.get(PermutaWord.FLECHA_DER, Texture.class));
		// Both arrows are 15% of the screen width and height, placed a third of the way up; on an
		// 800 by 480 screen the left one sits at x 10 and the right one at 800 - 10 - 120 = 670,
		// each 120 by 72.
		imgAnterior.setBounds(10, height / 3, width * 0.15f, height * 0.15f);
		imgSiguiente.setBounds(width - 10 - width * 0.15f, height / 3, width * 0.15f, height * 0.15f);

		// Returning true claims the press for this listener, and the page changes on press rather
		// than on release.
		imgAnterior.addListener(new InputListener() {			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				anterior();				
				return true;
			};
		});
		imgSiguiente.addListener(new InputListener() {			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				siguiente();				
				return true;
			};
		});
		
		// The main screen's background and title actors are borrowed so the exit slide in anterior
		// can bring them in; the cast needs juego.MAIN to be a PantallaPrincipal.
		imgFondoPrincipal = ((PantallaPrincipal)juego.MAIN).getFondo();
		imgTituloPrincipal = ((PantallaPrincipal)juego.MAIN).getTitulo();
		// The arrows are added after the first image, and later pages are sent to the back, so the
		// arrows stay drawn on top.
		stage.addActor(imgAnterior);
		stage.addActor(imgSiguiente);
	}
	
	/**
	 * Moves one page back, or from the first page back to the main screen; both branches do
	 * nothing while the current image still has an action running, so repeated taps cannot stack
	 * slides.
	 */
	private void anterior() {
		// Anterior
		if(indActual - 1 < 0){
			if (imagenes[indActual].getActions().size > 0) return;
			// Quitar imagen actual 
			imagenes[indActual].addAction(new SequenceAction(Actions.moveBy(width, 0, 1, Interpolation.bounce), new RunnableAction(){
				@Override
				public void run() {
					imagenes[indActual + 1].remove();
					// The switch to the main screen waits until the one-second slide has finished,
					// so the exit animation is seen.
					juego.setScreen(juego.MAIN);
				}
			}));

			// Mostrar pantalla principal fija
			imgFondoPrincipal.setX(width);
			// The title's resting x is saved before it moves off screen, so the slide can bring it
			// back to the same place; the background starts at x = width and moves left by width
			// to end at 0.
			float tituloX = imgTituloPrincipal.getX();
			imgTituloPrincipal.setX(width);
			imagenes[indActual].setSize(width, height);
			// Added after the tutorial image, so both draw over it as they slide in.
			stage.addActor(imgFondoPrincipal);
			stage.addActor(imgTituloPrincipal);
			imgFondoPrincipal.addAction(Actions.moveBy(-width, 0, 1, Interpolation.bounce));
			PantallaPrincipal pantallaPrincipal = (PantallaPrincipal)juego.MAIN;
			// getTitulo() returns the same actor as imgTituloPrincipal, so y stays where it is and
			// only x returns to tituloX.
			imgTituloPrincipal.addAction(Actions.moveTo(tituloX, pantallaPrincipal.getTitulo().getY(), 1, Interpolation.bounce));
		} else {
			if (imagenes[indActual].getActions().size == 0) {
				// The outgoing image slides right; when the callback runs indActual has already
				// been decremented, so indActual + 1 is that image, for example page 3 when going
				// from 3 to 2.
				imagenes[indActual].addAction(new SequenceAction(Actions.moveBy(width, 0, 1, Interpolation.bounce), new RunnableAction() {
					@Override
					public void run() {
						imagenes[indActual + 1].remove();
					}
				}));
				indActual--;
				imagenes[indActual].setSize(width, height);
				// The incoming page starts one width to the left, sits behind the outgoing page
				// and the arrows, and moves right by width to end at x 0.
				imagenes[indActual].setX(-width);
				stage.addActor(imagenes[indActual]);
				imagenes[indActual].toBack();
				imagenes[indActual].addAction(Actions.moveBy(width, 0, 1, Interpolation.bounce));
			}
		}
	}
	
	private void siguiente() {
		// Runs only when the current image is idle and a next one exists; at index 7, 7 + 1 < 8
		// fails and nothing happens.
		if (imagenes[indActual].getActions().size == 0 && indActual + 1 < imagenes.length) {			
			imagenes[indActual].addAction(new SequenceAction(Actions.moveBy(-width, 0, 1, Interpolation.bounce), new RunnableAction() {
				@Override
				public void run() {
					// After the increment, indActual - 1 is the page that just slid out to the
					// left.
					if (imagenes[indActual - 1].getActions().size == 0) {
						imagenes[indActual - 1].remove();
					}
				}
			}));
			indActual++;
			imagenes[indActual].setSize(width, height);
			// The incoming page starts just off the right edge and slides left by width to x 0,
			// drawn behind the outgoing page.
			imagenes[indActual].setX(width);
			stage.addActor(imagenes[indActual]);
			imagenes[indActual].toBack();
			imagenes[indActual].addAction(Actions.moveBy(-width, 0, 1, Interpolation.bounce));
		}
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		// The stage is freed only here; hide() leaves it alone and show() builds a new one each
		// time.
		stage.dispose();
	}

	@Override
	public boolean keyDown(int keycode) {
		// The back key reaches this handler because PermutaWord.create catches it; it leaves the
		// tutorial for the main screen from any page.
		if (keycode == Keys.BACK) {
			juego.setScreen(juego.MAIN);
		}
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		boolean salida = false;

		// Calcular desplazamiento
		int diferencia = dragIniX - dragFinX;
		if (Math.abs(diferencia) > 40) {
			// Cambiar de imagen si hubo un deslizamiento suficiente
			if (diferencia < 0) {
				anterior();
			} else {
				siguiente();
			}
		} else {
			// Si se tocó en la última imagen ir al juego
			if(indActual == imagenes.length - 1){
				juego.GAMEPLAY = new PantallaJuego(juego);
				juego.setScreen(juego.GAMEPLAY);
				salida = true;
			}
		}

		// Iniciar detección de nuevos eventos
		dragFinX = 0;
		dragIniX = 0;

		// True only after switching to the game, which stops the multiplexer from passing this
		// release on to the stage.
		return salida;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		// The first drag event of a touch sets both ends, so a touch with a single drag event has
		// a difference of 0.
		if (dragIniX == 0) {
			dragIniX = screenX;
			dragFinX = screenX;
		} else {
			dragFinX = screenX;
		}

		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}
	
	@Override
	public void pause() {
		// Input is detached while paused, and resume restores the same multiplexer.
		Gdx.input.setInputProcessor(null);
	}
	
	@Override
	public void resume() {
		Gdx.input.setInputProcessor(entradas);
	}
}
