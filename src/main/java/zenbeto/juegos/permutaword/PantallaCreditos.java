/*
 * Shows a full-screen credits image on a scene2d Stage. show builds the stage at the current
 * window size and makes it the input processor; render clears to white, then steps and draws it
 * each frame. A touch anywhere on the image returns to the main screen, so render depends on show
 * having run first.
 */
package zenbeto.juegos.permutaword;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Muestra los créditos; un toque vuelve a la pantalla principal.
 */
public class PantallaCreditos extends PantallaAbstracta {

    private Stage stage;
    private float width, height;

    public PantallaCreditos(PermutaWord juego) {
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

        // A new stage is built on every show, drawing with the game's shared SpriteBatch; until
        // then stage is null.
        stage = new Stage(width, height, true, PermutaWord.SB);
        Gdx.input.setInputProcessor(stage);

        Image imgFondo = new Image(PermutaWord.MANAGER.get(PermutaWord.FONDO_CREDITOS, Texture.class));
        imgFondo.setSize(width, height);
        imgFondo.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                juego.setScreen(juego.MAIN);
                // Returning true claims the touch, so scene2d sends the rest of that gesture to
                // this listener.
                return true;
            }
        });

        stage.addActor(imgFondo);
    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {

        stage.dispose();
    }

}
