/*
 * Shows a life counter as a number drawn over a background image, with methods to add or remove
 * lives and to pulse its size briefly. Each act call derives size and placement from the current Y
 * scale and the stage size. Because of this, scale actions such as zoomVidaExtra drive the visible
 * growth, and the label text is refreshed from the count every frame.
 */
package zenbeto.juegos.permutaword.actores;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import zenbeto.juegos.permutaword.PermutaWord;

public class VidasActor extends Actor {

    private long vidas;
    private Label lbVidas;
    private Image imgFondo;
    private BitmapFont fuente;
    private float factorY, posX, posY, ancho, alto;

    public VidasActor(BitmapFont fuente, long vidas, float posX, float posY, float ancho) {
        this.vidas = vidas;
        this.fuente = fuente;
        this.posX = posX;
        this.posY = posY;
        this.ancho = ancho;
        setSize(ancho, ancho);
        setPosition(posX, posY);
        imgFondo = new Image(PermutaWord.MANAGER.get("vidas.png", Texture.class));
        // Scales the image to the actor width while keeping its aspect ratio.
        float escala = ancho / imgFondo.getWidth();
        imgFondo.setSize(imgFondo.getWidth() * escala, imgFondo.getHeight() * escala);
        imgFondo.setPosition(posX, posY);
        Label.LabelStyle estilo = new Label.LabelStyle(fuente, Color.WHITE);
        lbVidas = new Label("" + vidas, estilo);
        BitmapFont.TextBounds tamFuente = fuente.getBounds("" + vidas);
        // Puts the text at 35% of the square height; act multiplies this by the current scale.
        factorY = (getHeight() * .35f) / tamFuente.height;
        lbVidas.setFontScale(factorY);
        lbVidas.setWrap(false);
    }

    public void decrementarVidas() {
        // At zero the method does nothing, so lives never go negative.
        if (vidas > 0)
            vidas--;
    }


    public void incrementarVidas() {
        vidas++;
    }

    public void zoomVidaExtra() {
        // Grows by 0.5 over half a second and then shrinks by the same amount, ending at the
        // starting scale.
        addAction(new SequenceAction(Actions.scaleBy(.5f, .5f, .5f, Interpolation.swing),
                Actions.scaleBy(-.5f, -.5f, .5f, Interpolation.swing)));
    }

    public long getVidas() {
        return vidas;
    }

    public void aparecer(float posX, float posY, float duracion) {
        addAction(Actions.moveTo(posX, posY, duracion, Interpolation.swing));
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Cálculos de tamaño y posición en base a la escala
        imgFondo.setScale(getScaleY());
        float nuevoAncho = ancho * getScaleY();
        // Centers the actor at two thirds of the stage width with a 10% gap from the top; for
        // example, a 900x600 stage with ancho 90 at scale 1 gives x 555 and y 501.
        setX(getStage().getWidth() * 2 / 3 - nuevoAncho / 2);
        setY(getStage().getHeight() - nuevoAncho - (0.1f * nuevoAncho));
        imgFondo.setPosition(getX(), getY());

        // Actualiza el texto con el número de vidas
        lbVidas.setText("" + vidas);
        lbVidas.setWidth(lbVidas.getTextBounds().width);
        lbVidas.setHeight(lbVidas.getTextBounds().height);
        // Centers the text horizontally on the image, with its top at three quarters of the scaled
        // height.
        lbVidas.setPosition(imgFondo.getX() + nuevoAncho / 2 - lbVidas.getWidth() / 2,
                imgFondo.getY() + 3 * nuevoAncho / 4 - lbVidas.getHeight());
        lbVidas.setFontScale(factorY * getScaleY());
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        imgFondo.draw(batch, parentAlpha);
        lbVidas.draw(batch, parentAlpha);
    }
}
