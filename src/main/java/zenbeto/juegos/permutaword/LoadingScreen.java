/*
 * Screen shown while the shared asset manager loads: each frame advances loading, and when loading
 * is done it copies the database and switches to the main screen. Once the background and both
 * progress textures are loaded, the background image and progress bar are built a single time.
 * After that, each frame sets the bar to the loading percentage and draws the stage. show must run
 * before render because it reads the screen size and creates the stage.
 */
package zenbeto.juegos.permutaword;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import zenbeto.juegos.permutaword.actores.ProgresoActor;

public class LoadingScreen extends PantallaAbstracta {
	Stage stage;
	Image imgFondo;
	private float width, height;
	TextureRegion fondo;
	private ProgresoActor progreso;
	private long inicio;

	public LoadingScreen(PermutaWord juego) {
		super(juego);
	}

	@Override
	public void render(float delta) {
		// #### Si ya termino de cargar
		if (PermutaWord.MANAGER.update()) { // Load some, will return true if done loading
			try {
				juego.copiarBD();
				juego.setScreen(juego.MAIN);
			} catch (Exception e) {
				// Wraps any failure from the database copy or screen switch in an Error so it
				// propagates out of render.
				throw new Error(e);
			}
		}
		// ### Solo mostrar la imagen de fondo para loading
		// ### si ya esta cargada junto con las imagenes de progreso
		if (PermutaWord.MANAGER.isLoaded("cargando.png", Texture.class) &&
				PermutaWord.MANAGER.isLoaded("fondo_progreso.png", Texture.class) &&					
				PermutaWord.MANAGER.isLoaded("relleno_progreso.png", Texture.class) &&					
				imgFondo == null && progreso == null) {				
			// Takes a 1024x532 region from the texture's origin and stretches it over the whole
			// screen.
			fondo = new TextureRegion(PermutaWord.MANAGER.get("cargando.png", Texture.class),1024,532);
			imgFondo = new Image(fondo);
			float anchoProgreso = width * 0.4f;
			float altoProgreso = height * 0.05f;
			imgFondo.setSize(width, height);
			progreso = new ProgresoActor(0, width/2-anchoProgreso/2, imgFondo.getHeight()*0.2f, anchoProgreso, altoProgreso);
			stage.addActor(imgFondo);
			stage.addActor(progreso);
		} else {
			if (progreso != null) {
				progreso.setProgreso(PermutaWord.MANAGER.getProgress()*100);
				stage.act();
				stage.draw();
			} 
		}
		
	}

	@Override
	public void show() {
		width = Gdx.graphics.getWidth();
		height = Gdx.graphics.getHeight();
		stage = new Stage(width,height,true, PermutaWord.SB);
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		
	}

}
