/*
 * Game-over screen. On show it builds a stage at window size, asks the game to show the
 * interstitial ad, and starts a looping game-over track. It then lays down a full-screen
 * background; touching it stops the track, restores the main music's volume and goes back to the
 * main screen. The track is opened in every show and disposed in hide, so each show must be
 * matched by a hide. The stage is released only in dispose.
 */
package zenbeto.juegos.permutaword;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Se muestra al perder la última vida; un toque vuelve a la pantalla principal.
 */
public class PantallaGameOver extends PantallaAbstracta {

    private Music musica;
    private Stage stage;
    private float width, height;

    public PantallaGameOver(PermutaWord juego) {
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

        // Built on each show with the shared SpriteBatch; render before the first show would find
        // stage null.
        stage = new Stage(width, height, true, PermutaWord.SB);
        Gdx.input.setInputProcessor(stage);

        // Muestra la publicidad intersticial que PantallaJuego pidió cargar
        juego.handlerOp(IOperations.MOSTRAR_INTERSTITIAL);

        // A fresh Music is opened on every show and released in hide. PantallasTest counts these
        // and checks that each one gets disposed.
        musica = Gdx.audio.newMusic(Gdx.files.internal(PermutaWord.MUSICA_GAMEOVER));
        musica.setLooping(true);
        musica.play();

        Image imgFondo = new Image(PermutaWord.MANAGER.get(PermutaWord.FONDO_GAMEOVER, Texture.class));
        imgFondo.setSize(width, height);
        // The game screen faded the main music, so it goes back to full volume.
        imgFondo.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // The track is stopped here but freed in hide, so it must not be touched after
                // leaving this screen.
                musica.stop();
                juego.Musica.setVolume(1);
                juego.setScreen(juego.MAIN);
                return true;
            }
        });

        stage.addActor(imgFondo);
    }

    @Override
    public void hide() {

        // Only the track is released here; the next show opens a new one.
        musica.dispose();
    }

    @Override
    public void dispose() {

        stage.dispose();
    }

}
