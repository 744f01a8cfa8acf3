/*
 * Shows the closing screen: a language-specific picture fills the screen over a white background
 * while its own track loops. Touching the picture stops that track, brings the shared game music
 * back to full volume and switches to the main screen. show builds the stage and the track each
 * time the screen appears; hide frees the track and dispose frees the stage.
 */
package zenbeto.juegos.permutaword;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class PantallaFinal extends PantallaAbstracta {

    private Music musica;
    private TextureRegion fondo;
    private OrthographicCamera camara;
    private Stage stage;
    private float width, height;

    public PantallaFinal(PermutaWord juego) {
        super(juego);
    }

    @Override
    public void render(float delta) {

        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act();
        stage.draw();
    }

    @Override
    public void show() {

        width = Gdx.graphics.getWidth();
        height = Gdx.graphics.getHeight();
        camara = new OrthographicCamera(width, height);

        stage = new Stage(width, height, true, PermutaWord.SB);
        Gdx.input.setInputProcessor(stage);

        musica = Gdx.audio.newMusic(Gdx.files.internal("sonidos/final.ogg"));
        musica.setLooping(true);
        musica.play();

        // Cuts a 1024x550 region from the top-left of the picture in the folder named by the
        // current language, then stretches it to the screen size.
        Image imgFondo = new Image(new TextureRegion(PermutaWord.MANAGER.get(juego.getIdiomaString() + "/" + "pantalla_final_fondo.png", Texture.class), 1024, 550));
        imgFondo.setSize(width, height);
        width = Gdx.graphics.getWidth();
        height = Gdx.graphics.getHeight();
        imgFondo.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                musica.stop();
                // The game screen lowers this volume every frame, so it is set back to full before
                // leaving.
                juego.Musica.setVolume(1);
                juego.setScreen(juego.MAIN);
                return true;
            }
        });

        stage.addActor(imgFondo);
    }

    @Override
    public void hide() {

        // show creates a new track each time, so each one is freed when the screen is left.
        musica.dispose();
    }

    @Override
    public void dispose() {

        stage.dispose();
    }

}
