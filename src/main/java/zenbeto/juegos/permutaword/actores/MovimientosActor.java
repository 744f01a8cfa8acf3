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

import zenbeto.juegos.permutaword.PermutaWord;

/**
 * Panel showing the remaining moves. It starts hidden off the left edge, slides in with aparecer
 * and leaves with desaparecer.
 */
public class MovimientosActor extends Actor {

	private Label lbNumMovimientos;
	private float posX;
	private float posY;
	private TextureRegion imgMovimientos;
	private BitmapFont font;
	
	public int numMovimientosRestantes;
	

	/**
	 * Crea el Actor que muestra la cantidad de movimientos restantes.
	 */
	public MovimientosActor(BitmapFont fntMovimientos, float ancho, float alto, float posX, float posY, int numMovimientosRestantes) {
		
		this.numMovimientosRestantes = numMovimientosRestantes;
		
		this.setSize(ancho, alto);
		
		this.posX = posX;
		this.posY = posY;
		
		// X = -ancho hides the panel fully to the left. posX and posY are kept as the target for
		// aparecer.
		this.setPosition(-ancho, posY);
		
		// Se crea la imagen de movimientos usando la textura
		this.imgMovimientos = new TextureRegion(
				PermutaWord.MANAGER.get("movimientos.png", Texture.class));							
		
		// Se mide el tamano del texto con la fuente sin escalar
		BitmapFont.TextBounds tamFuente = fntMovimientos.getBounds(""+numMovimientosRestantes);		

		// Creo las etiquetas
		Label.LabelStyle estilo = new Label.LabelStyle(fntMovimientos, Color.WHITE);		
		this.lbNumMovimientos = new Label(""+numMovimientosRestantes, estilo);
				
		// The digits are scaled to 30% of the panel height, measured on the initial count. For
		// example, a height of 100 and a glyph height of 60 give 0.5. The scale stays the same
		// when the count changes.
		float factorY = (0.3f * this.getHeight()) / tamFuente.height;			
		this.lbNumMovimientos.setFontScale(factorY);
		this.lbNumMovimientos.setWrap(false);
				
		this.actualizarLabel();
		
	}
	
	
	/**
	 * Ajusta el tamano del label al texto y lo centra sobre el actor.
	 */
	private void actualizarLabel() {
		
		this.lbNumMovimientos.setHeight(this.lbNumMovimientos.getTextBounds().height);
		this.lbNumMovimientos.setWidth(this.lbNumMovimientos.getTextBounds().width);		
		lbNumMovimientos.setPosition(
				this.getX() + this.getWidth()/2  - this.lbNumMovimientos.getWidth()/2, 
				this.getY() + this.getHeight()/2 - this.lbNumMovimientos.getHeight()/2);
		
	}
	
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// The label is not a child, so it is recentred every frame to follow the panel during its
		// move actions.
		this.actualizarLabel();
	}
	
	
	/**
	 * The text is refreshed from the public field on every draw, so callers only need to assign
	 * numMovimientosRestantes.
	 */
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {		
				
		// Dibujo
		batch.draw(this.imgMovimientos, 
				this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(),
				this.getScaleX(), this.getScaleY(), this.getRotation());
		
		// Pongo el numero actual de movimientos restantes
		this.lbNumMovimientos.setText(""+this.numMovimientosRestantes);
		
		// Muestro el label con el numero
		lbNumMovimientos.draw(batch, parentAlpha);
	}	
	
	
	/**
	 * Muestra al actor en pantalla.
	 */
	public void aparecer() {
		
		// Slides to the stored position over 1 second.
		this.addAction(Actions.moveTo(posX, posY, 1, Interpolation.circle));	
		
	}	
	
	
	/**
	 * Mueve al actor para desaparecer de pantalla.
	 */
	public void desaparecer() {
		
		// The actor must be on a stage, because getStage is dereferenced. It moves fully past the
		// right edge and removes itself only after that move ends.
		SequenceAction s = new SequenceAction();
		s.addAction(
				Actions.moveTo(
						this.getStage().getWidth() + this.getWidth(),
						this.posY, 1f, Interpolation.circle)
				);
		s.addAction(
				Actions.run(
		new Runnable() {
			
				@Override
				public void run() {
					remove();
				}
			}		
				)
		);
		
		this.addAction(s);
	
	}
	
}
