/*
 * Move action that slides a tile to the X of its left or right neighbour in its word, keeping its
 * own Y; call setTipo before posicionar.
 */
package zenbeto.juegos.permutaword;

import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;

import zenbeto.juegos.permutaword.actores.CasillaActor;

public class DesplazamientoHorizontal extends MoveToAction {

	public static enum TIPO {IZQUIERDA, DERECHA};
	private TIPO tipo;
	private CasillaActor casilla;

	public DesplazamientoHorizontal(CasillaActor casilla) {
		this.casilla = casilla;
	}
	
	public TIPO getTipo() {
		return tipo;
	}

	public void setTipo(TIPO tipo) {
		this.tipo = tipo;
	}

	/**
	 * Any tipo other than IZQUIERDA, including null, targets the right neighbour.
	 */
	public void posicionar() {
		if (tipo == TIPO.IZQUIERDA) {
			setPosition(casilla.palabra.izquierda(casilla).getX(), casilla.getY());			
		} else {
			setPosition(casilla.palabra.derecha(casilla).getX(), casilla.getY());
		}
	}

}
