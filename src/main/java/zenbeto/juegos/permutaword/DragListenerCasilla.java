package zenbeto.juegos.permutaword;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;

import zenbeto.juegos.permutaword.actores.CasillaActor;
import zenbeto.juegos.permutaword.actores.PalabraActor;

public class DragListenerCasilla extends DragListener{
	CasillaActor casilla;
	private float deltaX, deltaY, xInicial, yInicial;
	private boolean dragging;
	/**
	 * A touch must move more than this, in local units, on either axis before it counts as a drag.
	 */
	private float tapSquareSize = 14;
	private float touchDownX = -1, touchDownY = -1;
	private int pressedPointer = -1;
	private int button;
	private MoveToAction subir,desplazar;



	public DragListenerCasilla(CasillaActor casilla) {
		this.casilla = casilla;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		pressedPointer = pointer;		
		touchDownX = x;
		touchDownY = y;
		// record start position for touch
		xInicial  = event.getStageX();
		yInicial = event.getStageY();
		// Returning true keeps this listener receiving the drag and touchUp events for this touch.
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		// Start minus end, so a negative X means the finger moved right. A negative Y means it
		// moved up, since stage Y grows upward.
		float desplazamientoX = xInicial - event.getStageX();
		float desplazamientoY = yInicial - event.getStageY();
		// Ties go to the vertical branch, including a tap with no movement, and there zero Y
		// displacement does nothing. Every move is ignored while the word is rising or falling.
		PalabraActor palabra = casilla.palabra;
		// ### Si el desplazamiento es en eje x
		if (Math.abs(desplazamientoX) > Math.abs(desplazamientoY)) {
			// ### La deteccion de desplazamiento las maneja la palabra
			if (!casilla.palabra.subiendo && !casilla.palabra.bajando) {
				// ### La palabra no debe rotar si la casilla que se toco es la superior
				if (!casilla.estaArriba()) {
					// ### Rotar derecha
					if (desplazamientoX<0) {
						PermutaWord.MANAGER.get("sonidos/efecto_desplazamiento.ogg", Sound.class).play();
						palabra.rotarDerecha();
					}
					// ### Rotar izquierda
					else {
						PermutaWord.MANAGER.get("sonidos/efecto_desplazamiento.ogg", Sound.class).play();
						palabra.rotarIzquierda();
					}
				}
			}
		}
		// ### Si el desplazamiento es en eje y
		else {
			// ### Desplazamiento hacia arriba
			if (desplazamientoY<0)  {
				// ### La deteccion de las subidas la maneja la palabra
				if (!casilla.palabra.subiendo && !casilla.palabra.bajando) {
					palabra.subir(casilla);
				}
			}
			// ### Desplazamiento hacia abajo
			else if (desplazamientoY>0) {
				if (!casilla.palabra.subiendo && !casilla.palabra.bajando) {
					palabra.bajar(casilla);
				}				
			}
		}
		// Only the pointer that started the touch ends the drag state and resets the listener.
		if (pointer == pressedPointer) {
			if (dragging) dragStop(event, x, y, pointer);
			cancel();
		}
	}

	@Override
	public void dragStop (InputEvent event, float x, float y, int pointer) {
	}	
	
	@Override
	public void touchDragged(InputEvent event, float x, float y, int pointer) {
		if (pointer != pressedPointer) return;
		if (!dragging && (Math.abs(touchDownX - x) > tapSquareSize || Math.abs(touchDownY - y) > tapSquareSize)) {
			dragging = true;
			dragStart(event, x, y, pointer);
			deltaX = x;
			deltaY = y;
		}
		if (dragging) {
			deltaX -= x;
			deltaY -= y;
			drag(event, x, y, pointer);
			deltaX = x;
			deltaY = y;
		}
	}
	
	@Override
	public void drag(InputEvent event, float x, float y, int pointer) {
		
	}
	
}
