/*
 * Draws a progress bar: a background image sized to the actor and a fill image at 60% opacity.
 * Each act sets the fill's width from progreso, read as a percentage.
 */
package zenbeto.juegos.permutaword.actores;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import zenbeto.juegos.permutaword.PermutaWord;

public class ProgresoActor extends Actor {
	private Image imgFondo, imgRelleno;
	private float progreso, rellenoXMin, rellenoXMax, anchoMax;

	public ProgresoActor(float progreso, float posX, float posY, float ancho,
			float alto) {
		this.progreso = progreso;
		setPosition(posX, posY);
		setSize(ancho, alto);
		// Both textures must already be loaded in PermutaWord.MANAGER when this runs.
		imgFondo = new Image(
				PermutaWord.MANAGER.get("fondo_progreso.png", Texture.class));
		imgRelleno = new Image(
				PermutaWord.MANAGER.get("relleno_progreso.png", Texture.class));
		imgRelleno.setColor(imgRelleno.getColor().r, imgRelleno.getColor().g,
				imgRelleno.getColor().b, 0.6f);
		// The images keep the absolute positions given here, so a later setPosition on this actor
		// does not move them.
		imgFondo.setPosition(posX, posY);
		imgFondo.setSize(ancho, alto);
		// The fill is inset 1% of the width on each side and 20% of the height top and bottom;
		// e.g. ancho 200 leaves anchoMax 196, so progreso 50 gives a fill width of 98.
		float margenX = 0.01f * ancho;
		float margenY = 0.2f * alto;
		rellenoXMin = posX + margenX;
		rellenoXMax = posX + ancho - margenX;
		anchoMax = rellenoXMax - rellenoXMin;
		imgRelleno.setX(rellenoXMin);
		imgRelleno.setY(posY + margenY);
		// Width 0 until the first act sizes it from progreso.
		imgRelleno.setSize(0, alto - 2 * margenY);
	}

	public void setProgreso(float valor) {
		this.progreso = valor;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		imgRelleno.setWidth(progreso * anchoMax / 100);

	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		imgFondo.draw(batch, parentAlpha);
		imgRelleno.draw(batch, parentAlpha);
	}

}
