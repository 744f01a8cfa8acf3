/*
 * Shows the palabrasRestantes value followed by a percent sign as a white label near the top-right
 * corner of the screen. The font scale is fixed once in the constructor; each act refreshes the
 * label's text, size and position.
 */
package zenbeto.juegos.permutaword.actores;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class PalabrasRestantesActor extends Actor{
private float ancho;
BitmapFont fuente;
private Label lbNumero;
public double palabrasRestantes;
private TextureRegion imgPalabras;
private float escala;
private float altoPantalla;
private float anchoPantalla;

	/**
	 * The scale makes the text "100%" exactly ancho wide; e.g. ancho 120 over a 60-pixel "100%"
	 * gives 2.
	 */
	public PalabrasRestantesActor(BitmapFont fuente, double palabrasRestantes, float ancho, float anchoPantalla, float altoPantalla){
		this.fuente = fuente;
		this.ancho = ancho;
		this.palabrasRestantes = palabrasRestantes;
		this.anchoPantalla = anchoPantalla;
		this.altoPantalla = altoPantalla;
		Label.LabelStyle estilo = new Label.LabelStyle(fuente, Color.WHITE);
		lbNumero = new Label(getTexto(),estilo);
		BitmapFont.TextBounds tamFuente =  fuente.getBounds("100%");
		escala = ancho/tamFuente.width;
		lbNumero.setFontScale(escala);
	    lbNumero.setWrap(false);
	}
	
	/**
	 * palabrasRestantes is a double, so a value of 50 shows as "50.0%".
	 */
	private String getTexto(){
		return (palabrasRestantes)+"%";
	}
	
	private void actualizarLabel(){
		lbNumero.setText(getTexto());
		lbNumero.setWidth(lbNumero.getTextBounds().width);
		lbNumero.setHeight(lbNumero.getTextBounds().height);
		// The right edge stays 3.5% of screen width in from the right, and the top stays 5% of
		// screen height below the top.
		float posx = anchoPantalla-lbNumero.getTextBounds().width-0.035f*anchoPantalla;		
		float posy = altoPantalla-lbNumero.getHeight()-0.05f*altoPantalla;
		lbNumero.setPosition(posx, posy);

		
	}
	
	@Override
	public void act(float delta){
		super.act(delta);
		actualizarLabel();
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		lbNumero.setText(getTexto());
		lbNumero.draw(batch, parentAlpha);
	}

}
