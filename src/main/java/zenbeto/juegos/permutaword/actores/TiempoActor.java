/*
 * Counts a time value down and shows it as minutes and zero-padded seconds, centered over a
 * background texture. The constructor sizes the label font from the actor height. Each act call
 * subtracts the frame delta and then refreshes the label text and position, and draw paints the
 * background and then the label on top. aparecer slides the actor in to the stored position, and
 * desaparecer slides it off to the right and then removes it from the stage.
 */
package zenbeto.juegos.permutaword.actores;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.Formatter;

import zenbeto.juegos.permutaword.PermutaWord;

public class TiempoActor extends Actor {

    public float segundosTotales;
    private Formatter fmt;
    private Label lbTiempo;
    private TextureRegion imgFondo;
    private float posX, posY;

    public TiempoActor(BitmapFont fuente, float segundosTotales, float ancho, float alto, float posX, float posY) {
        this.posX = posX;
        this.posY = posY;
        setSize(ancho, alto);
        // Starts half its width to the left of the origin, so aparecer has somewhere to slide in
        // from; only posY is used at this point.
        setPosition(-ancho / 2, posY);
        this.segundosTotales = segundosTotales;
        fmt = new Formatter();
        imgFondo = new TextureRegion(PermutaWord.MANAGER.get("fondo_reloj.png", Texture.class));
        Label.LabelStyle estilo = new Label.LabelStyle(fuente, Color.WHITE);
        lbTiempo = new Label(getTiempo(), estilo);
        BitmapFont.TextBounds tamFuente = fuente.getBounds("" + getTiempo());
        // Scales the font so the text is 30% of the actor height; for example, a height of 100 and
        // an unscaled text height of 20 give a scale of 1.5.
        float factorY = (getHeight() * .3f) / tamFuente.height;
        lbTiempo.setFontScale(factorY);
        lbTiempo.setWrap(false);
        actualizarLabel();
    }

    public int getSegundos() {
        // The cast binds before %, so the fraction is dropped first: 125.7 becomes 125, which
        // gives 5 seconds here and 2 minutes in getMinutos.
        return (int) segundosTotales % 60;
    }

    public int getMinutos() {
        return (int) segundosTotales / 60;
    }

    public void aparecer() {
        addAction(Actions.moveTo(posX, posY, 1f, Interpolation.swing));
    }

    public void desaparecer(){
        SequenceAction s = new SequenceAction();
        // Ends one actor width past the right edge of the stage, so the actor must already be on a
        // stage.
        s.addAction(Actions.moveTo(getStage().getWidth() + getWidth(), posY, 1f, Interpolation.bounceIn));
        s.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                remove();
            }
        }));
        addAction(s);
    }
    private void actualizarLabel(){
        lbTiempo.setText(getTiempo());
        lbTiempo.setWidth(lbTiempo.getTextBounds().width);
        lbTiempo.setHeight(lbTiempo.getTextBounds().height);
        // Re-centers the label on the actor's current position every frame, so it follows the move
        // actions.
        lbTiempo.setPosition(getX() + getWidth() / 2 - lbTiempo.getWidth() / 2,
                getY() + getHeight() / 2 - lbTiempo.getHeight() / 2);
    }
    @Override
    public void act(float delta) {
        super.act(delta);
        segundosTotales -= delta;
        actualizarLabel();
    }


    private String getTiempo() {
        fmt = new Formatter();
        return getMinutos() + ":" + fmt.format("%02d", getSegundos());
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        batch.draw(imgFondo, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
                getScaleX(), getScaleY(), getRotation());
        lbTiempo.draw(batch, parentAlpha);
    }
}
