/*
 * Draws a medal image with the record number over it. The label's scale is fixed once in the
 * constructor, and each act re-centres it at 60% across and 40% up the medal.
 */
package zenbeto.juegos.permutaword.actores;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class RecordActor extends Actor {
private Image imgMedalla;
private Label lbRecord;
private int record;

	public RecordActor(Image imgMedalla,BitmapFont fuente, float posX, float posY,float ancho, float alto, int record){
		this.imgMedalla=imgMedalla;
		this.setX(posX);
		this.setY(posY);
		this.setSize(ancho, alto);
		this.record  = record;
		imgMedalla.setSize(ancho, alto);
		imgMedalla.setPosition(posX, posY);
		Label.LabelStyle estilo = new Label.LabelStyle(fuente, Color.WHITE);
		lbRecord = new Label(""+record,estilo);
		BitmapFont.TextBounds tamFuente =  fuente.getBounds(""+record);
		// The scale makes the number's height 22% of the actor's width; e.g. width 100 and text 11
		// high gives 2.
		float escalay = this.getWidth()*0.22f/tamFuente.height;
		lbRecord.setFontScale(escalay);
		lbRecord.setWrap(false);
		// Called here so the label is placed before the first act.
		actualizarLabel();
	}
	
	private void actualizarLabel(){
		// Size comes from the label's current text bounds, which are read before setText; record
		// has no setter here, so the text stays the same.
		lbRecord.setWidth(lbRecord.getTextBounds().width);
		lbRecord.setHeight(lbRecord.getTextBounds().height);
		lbRecord.setPosition(this.getX()+0.6f*this.getWidth()-lbRecord.getWidth()/2, this.getY()+0.4f*this.getHeight()-lbRecord.getHeight()/2);
		lbRecord.setText(""+record);
	}
	
	@Override
	public void act(float delta){
		super.act(delta);
		actualizarLabel();
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		imgMedalla.draw(batch,parentAlpha);
		lbRecord.draw(batch, parentAlpha);
	}

}
