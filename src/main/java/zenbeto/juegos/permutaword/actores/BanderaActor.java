package zenbeto.juegos.permutaword.actores;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Actor que muestra una bandera que puede estar activada
 * (opaca) o desactivada (semitransparente).
 * 
 */
public class BanderaActor extends Actor {

	private boolean activado;
	private Image imgBandera;
	
	/**
	 * The Image is not a child of this actor, and draw() renders it at its own bounds. Both get
	 * the same position and size here. Moving this actor later does not move the image.
	 */
	public BanderaActor(Texture bandera, float posX, float posY, float ancho, float alto) {
		
		this.imgBandera = new Image(bandera);
		activado = false;
		
		this.imgBandera.setWidth(ancho);
		this.imgBandera.setPosition(posX, posY);
		this.imgBandera.setHeight(alto);	
		this.imgBandera.setPosition(posX, posY);
		
		this.setPosition(posX, posY);
		this.setWidth(ancho);
		this.setHeight(alto);
				
	}
	
	/**
	 * Activa o desactiva la bandera cambiando su transparencia.
	 * @param activado
	 */
	public void setActivado(boolean activado) {
		this.activado = activado;
		// Only alpha changes. The existing RGB tint is kept: 1 when active, 0.5 when inactive.
		if (this.activado) {
			this.imgBandera.setColor(imgBandera.getColor().r, imgBandera.getColor().g, imgBandera.getColor().b, 1f);
		}
		else {
			this.imgBandera.setColor(imgBandera.getColor().r, imgBandera.getColor().g, imgBandera.getColor().b, 0.5f);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.badlogic.gdx.scenes.scene2d.Actor#act(float)
	 */
	@Override
	public void act(float delta) {
		
		// Lo mando hacia arriba el padre
		super.act(delta);	
		
	}
	
	/* (non-Javadoc)
	 * Se dibuja la imagen de la bandera
	 * @see com.badlogic.gdx.scenes.scene2d.Actor#draw(com.badlogic.gdx.graphics.g2d.SpriteBatch, float)
	 */
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {		
		// Image.draw multiplies its own alpha by parentAlpha. An inactive flag in a group at 0.8
		// alpha is drawn at 0.4.
		this.imgBandera.draw(batch, parentAlpha);
	}
		
}
