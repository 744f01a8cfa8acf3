/*
 * Lays out a word as a centred row of letter tiles on the stage and runs the puzzle on it: the
 * letters may start shuffled, the row rotates one slot left or right, a tile whose letter is
 * already in place can be lifted so rotations skip it, and the row can slide in or fall away using
 * scene2d actions. Each rotation first animates every tile from its current array index, then
 * reorders the casillas array. That array is the only record of letter order, and esAcertada,
 * getPalabraJuego and the move estimate all read it. At most one tile is raised at a time, tracked
 * in casillaArriba.
 */
package zenbeto.juegos.permutaword.actores;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import zenbeto.juegos.permutaword.DragListenerCasilla;
import zenbeto.juegos.permutaword.PantallaJuego;

public class PalabraActor extends Actor{
	//TAMAÑO DE LA PALABRA EN PIXELS (BORDE INCLUIDO)
	float anchoPalabra, altoPalabra, posX, posY;
	//TAMAÑO DEL BORDE DE LAS CASILLAS
	private float tamanioBorde;
	//TAMAÑO DE LA PANTALLA
	float anchoPantalla;
	//MARGEN IZDO Y DER. DE LA PALABRA
	float margen;
	//TAMAÑO DE LA CASILLAS
	float anchoCasilla;
	//PALABRA REAL Y DESORDENADA
	private String palabraJuego, mejorPosicion, palabraAdivinar;
	//ARRAY DE CASILLAS
	private CasillaActor[] casillas;
	//CASILLA QUE SE ELEVA
	private CasillaActor casillaArriba=null;
	//REFERENCIA AL STAGE
	private Stage stage;
	
	/**
	 * Set to true by subir and bajar respectively; nothing in this class resets them.
	 */
	public boolean subiendo, bajando;
	
	private PantallaJuego pantalla;
	Sprite sp;
	
	/**
	 * palabraAdivinar must be set before desordenarLetras runs, and posX, anchoCasilla and
	 * tamanioBorde before the loop, since getPosicionX reads them. Example: 5 letters, tile 40,
	 * border 5, screen 480 gives anchoPalabra 220, posX 130 and tile 2 at x 220. Tiles are added
	 * straight to the stage, not as children of this actor.
	 */
	public PalabraActor(PantallaJuego pantalla, Stage stage,String palabra,float anchoPantalla,float margen,float tamBorde,float posY, float anchoCasilla, boolean desordenada){
		this.stage=stage;
		this.tamanioBorde = tamBorde;
		this.anchoPantalla=anchoPantalla;
		this.margen=margen;
		this.anchoCasilla = anchoCasilla;
		this.pantalla = pantalla;
		this.palabraAdivinar = palabra;
		if(desordenada)this.palabraJuego=desordenarLetras();else palabraJuego=palabra;
		this.casillas = new CasillaActor[palabra.length()];
		anchoPalabra = ((casillas.length * anchoCasilla) + ((casillas.length - 1) * tamBorde));
		posX = (anchoPantalla/2)-anchoPalabra/2;
		for(int i=0;i<casillas.length;i++){
			casillas[i]=new CasillaActor(palabraJuego.charAt(i), anchoCasilla,tamBorde,getPosicionX(i),posY,this);
			stage.addActor(casillas[i]);
		}
		altoPalabra = anchoCasilla;
		this.setX(posX);
		this.setY(posY);
		
	}
	
	
	/**
	 * Rotations needed to reach the best-matching rotation, plus two per slot of circular distance
	 * between each letter of that rotation and the nearest same letter in the target. Example:
	 * tiles ACAS, target CASA: one left rotation gives CASA, every distance is 0, so the result is
	 * 1.
	 */
	public int getEstimacionMovimientos(){
		int mov = setMejorPosicion();
		
		for(int i=0;i<this.mejorPosicion.length();i++){
			int moverLetra = distanciaLetras(mejorPosicion.charAt(i),palabraAdivinar,i,0);
			mov += moverLetra * 2;
		}
		
	return mov;
	}
	
	/**
	 * Circular distance from pos to the nearest occurrence of letraA in palabraB. sentido 0
	 * searches both ways and keeps the smaller; +1 or -1 keeps going one way. Stepping past either
	 * end throws, and the catch restarts at the opposite end, which gives the wrap-around.
	 * Example: 'S' from pos 0 in CASA is 2 either way; on a tie the right-hand count is returned.
	 * The letter must occur in palabraB for the recursion to stop.
	 */
	private int distanciaLetras(char letraA,String palabraB,int pos,int sentido){
		if(palabraB.charAt(pos)==letraA)return 0;
		else{
			 int porIzquierda=0;int porDerecha=0;
			if(sentido>0){//sentido derecha
				try{
					porDerecha = distanciaLetras(letraA, palabraB, pos+1,1)+1;
				}catch(IndexOutOfBoundsException e){
					porDerecha =  distanciaLetras(letraA, palabraB, 0,1)+1;
				}
			}else if(sentido<0){//sentido izquierda
				try{
					porIzquierda = distanciaLetras(letraA, palabraB, pos-1,-1)+1;
				}catch(IndexOutOfBoundsException e){
					porIzquierda =  distanciaLetras(letraA, palabraB, palabraB.length()-1,-1)+1;
				}
			}else{//no tiene sentido
				try{
					porIzquierda = distanciaLetras(letraA, palabraB, pos-1,-1)+1;
				}catch(IndexOutOfBoundsException e){
					porIzquierda =  distanciaLetras(letraA, palabraB, palabraB.length()-1,-1)+1;
				}
				try{
					porDerecha = distanciaLetras(letraA, palabraB, pos+1,1)+1;
				}catch(IndexOutOfBoundsException e){
					porDerecha =  distanciaLetras(letraA, palabraB, 0,1)+1;
				}
			}
			if(sentido>0) return porDerecha; else if(sentido<0) return porIzquierda;
			else if(porIzquierda<porDerecha) return porIzquierda; else return porDerecha;
		}
		
	}
	
	/**
	 * Stores in mejorPosicion the rotation of the current letters that matches the target in the
	 * most positions, and returns how many single-step rotations reach it. It tries k = 1 to n-1
	 * steps rightwards (last letter to front) and leftwards. Only a strictly higher count replaces
	 * the best, so ties keep the smaller k and, within one k, the right rotation. Returns 0
	 * without searching when the tiles already spell the target.
	 */
	private int setMejorPosicion(){
		int aux=0;
		String auxDer=this.getPalabra(this.casillas);
		String auxIzq=auxDer;
		mejorPosicion=auxDer;
		if(mejorPosicion.equals(this.palabraAdivinar))return 0;
		else{
			int max=getCaracteresAcertados(mejorPosicion);
			int maxtemp=0;
			int numRotaciones=0;
			do{
			auxDer = auxDer.charAt(auxDer.length()-1)+auxDer.substring(0, auxDer.length()-1);
			maxtemp=getCaracteresAcertados(auxDer);
			auxIzq = auxIzq.substring(1, auxIzq.length())+auxIzq.charAt(0);
			int maxtemp2=getCaracteresAcertados(auxIzq);
			numRotaciones++;
			if(maxtemp>max) {mejorPosicion=auxDer; max=maxtemp;aux=numRotaciones;};
			if(maxtemp2>max) {mejorPosicion=auxIzq; max=maxtemp2;aux=numRotaciones;};
			
			
			}while(numRotaciones<this.palabraAdivinar.length()-1);
			
			return aux;
		}
	}
	
	/**
	 * Counts positions where pal matches the target; pal must not be longer than the target.
	 */
	private int getCaracteresAcertados(String pal){
		int suma=0;
		for(int i=0;i<pal.length();i++)
		if(pal.charAt(i)==palabraAdivinar.charAt(i))suma++;
		return suma; 
	}
	
	/**
	 * Same count read from tile letters; the loop bound is this row's length, so c needs at least
	 * that many elements.
	 */
	private int getCaracteresAcertados(CasillaActor[] c){
		int suma=0;
		for(int i=0;i<casillas.length;i++)
		if(c[i].getLetra()==palabraAdivinar.charAt(i))suma++;
		return suma; 
	}
	
	
	
	
	/**
	 * Puts every tile at the same x at this row's height, stacked on top of each other.
	 */
	public void setPosicionInicial(float x){
		for(CasillaActor c : casillas){
			c.setPosition(x, this.getY());
		}
	}
	
	/**
	 * Left edge of slot i; each slot takes one tile width plus one border.
	 */
	private float getPosicionX(int i){
		return posX+((anchoCasilla+tamanioBorde)*i);
	}
	
	public void borrarListener(){
		for(CasillaActor c : casillas)c.clearListeners();
	}
	
	public float getAnchoPalabra(){
		return this.anchoPalabra;
	}
	
	public float getAltoPalabra(){
		return altoPalabra;
	}
	
	/**
	 * Distances are read before rotarLogicamenteIzquierda reorders the array, because they depend
	 * on each tile's current index; a raised tile is skipped and stays put. Negative distances are
	 * one- or two-slot shifts, and the single positive one sends the leftmost lowered tile round
	 * to the right end through moverExtremo. Each call charges one move to the screen.
	 */
	public void rotarIzquierda(){
		
		
		for(int i=(casillas.length)-1;i>=0;i--){
			CasillaActor c= casillas[i];
			if(!c.estaArriba()){
			float distancia = distanciaIzquierda(i);
			if(distancia<0)c.moverHorizontal(distancia,PantallaJuego.DURACION_MOVIMIENTO);else{
				c.moverExtremo(distancia,c.getHeight(), PantallaJuego.DURACION_MOVIMIENTO);
			}
			}
			
		}
		this.rotarLogicamenteIzquierda(this.casillas);
		pantalla.decrementarMovimientos();
	}
	
	/**
	 * Each lowered slot takes the next lowered tile to its right, reading neighbours not yet
	 * overwritten. Then the rightmost lowered slot receives the old leftmost tile; the raised tile
	 * keeps its index.
	 */
	private void rotarLogicamenteIzquierda(CasillaActor[] c){
		
		CasillaActor aux = c[this.getUltimaIzquierda()];
		for(int i=0;i<c.length-1;i++){
			if(!c[i].estaArriba())c[i] = this.derecha(i, c);
		}
		c[getUltimaDerecha()]=aux;
	}
	
	/**
	 * Offset for the tile at pos in a left rotation, with w = tile width plus border. Example with
	 * 5 tiles, w 45 and nothing raised: tile 0 gets +180 to the last slot, the rest get -45. A
	 * tile whose left neighbour is raised jumps -2w over it, or wraps with (n-2)w if that
	 * neighbour is slot 0. Raised tiles get 0.
	 */
	private float distanciaIzquierda(int pos){
		if(!casillas[pos].estaArriba()){
		if(pos==0 && !casillas[casillas.length-1].estaArriba())return (anchoCasilla+tamanioBorde)*(casillas.length-1);else
		if(pos==0 && casillas[casillas.length-1].estaArriba())return (anchoCasilla+tamanioBorde)*(casillas.length-2);else
	    if(pos>1 && casillas[pos-1].estaArriba())return (-anchoCasilla-tamanioBorde)*2;else
		if(pos>0 && casillas[pos-1].estaArriba())return (anchoCasilla+tamanioBorde)*(casillas.length-2);
			else	
			return -anchoCasilla-tamanioBorde;	
		}else 
			return 0;
		
	}
	
	/**
	 * Mirror of distanciaIzquierda: +w normally, +2w over a raised right neighbour, and a negative
	 * wrap distance for the rightmost lowered tile.
	 */
	private float distanciaDerecha(int pos){
		if(!casillas[pos].estaArriba()){
		if(pos==casillas.length-1 && !casillas[0].estaArriba())return -(anchoCasilla+tamanioBorde)*(casillas.length-1);else
		if(pos==casillas.length-1 && casillas[0].estaArriba())return -(anchoCasilla+tamanioBorde)*(casillas.length-2);else
	    if(pos<casillas.length-2 && casillas[pos+1].estaArriba())return (anchoCasilla+tamanioBorde)*2;else
		if(pos<casillas.length-1 && casillas[pos+1].estaArriba())return -(anchoCasilla+tamanioBorde)*(casillas.length-2);
			else	
			return anchoCasilla+tamanioBorde;	
		}else 
			return 0;
		
	}
	
	/**
	 * Same order as rotarIzquierda: animate from current indices, reorder, then charge one move;
	 * positive distances slide and the negative wrap goes through moverExtremo.
	 */
	public void rotarDerecha(){
		
		for(int i=0;i<casillas.length;i++){
			CasillaActor c= casillas[i];
			if(!c.estaArriba()){
			float distancia = distanciaDerecha(i);
			if(distancia>0)c.moverHorizontal(distancia,PantallaJuego.DURACION_MOVIMIENTO);
			else c.moverExtremo(distancia,c.getHeight(), PantallaJuego.DURACION_MOVIMIENTO);
			}
		}
		this.rotarLogicamenteDerecha(this.casillas);
		pantalla.decrementarMovimientos();
	}
	
	/**
	 * Mirror of rotarLogicamenteIzquierda, walking from the right so each slot copies from a
	 * still-unchanged left neighbour.
	 */
	private void rotarLogicamenteDerecha(CasillaActor[] c){
		CasillaActor aux = c[getUltimaDerecha()];
		for(int i=c.length-1;i>0;i--){
		   if(!c[i].estaArriba())c[i] = this.izquierda(i,c);
		}
		c[getUltimaIzquierda()]=aux;
	}
	
	/**
	 * Pending actions over all tiles; 0 means no tile is animating, which subir requires.
	 */
	public int numAcciones(){
		int suma=0;
		for(CasillaActor c : casillas)suma+=c.getActions().size;
		return suma;
	}
	
	/**
	 * Next tile right of pos that is not raised, skipping over one raised tile. Past the end it
	 * wraps to index 0, or to 1 if 0 is raised, so it assumes at most one raised tile.
	 */
	private CasillaActor derecha(int pos,CasillaActor[] c){
		CasillaActor actor;
		try{
			if(!c[pos+1].estaArriba())actor=c[pos+1];else actor=c[pos+2];
		}catch(IndexOutOfBoundsException e){
			if(!c[0].estaArriba())actor=c[0];else actor=c[1];
		}
		return actor;
		
	}
	
	public CasillaActor derecha(CasillaActor c){
		return derecha(posicion(c), this.casillas);
	}
	
	/**
	 * Index by identity, or -1 if c is not one of this row's tiles.
	 */
	private int posicion(CasillaActor c){
		for(int i=0;i<casillas.length;i++)if(casillas[i]==c) return i;
		return -1;
	}
	
	/**
	 * All tiles wait the same delay, slide to the right screen edge at this row's y, then remove
	 * themselves from the stage.
	 */
	public void desaparecerXLaDerecha(float duracion,float retraso){
		for(int i=0;i<casillas.length;i++){
			final CasillaActor c = casillas[i];
			DelayAction d = new DelayAction();
			d.setDuration(retraso);
			SequenceAction s = new SequenceAction();
			s.addAction(d);
			MoveToAction moveToAction = new MoveToAction();
		     moveToAction.setPosition(anchoPantalla,getY());
		     moveToAction.setDuration(duracion);
		     moveToAction.setInterpolation(Interpolation.exp5);
		     s.addAction(moveToAction);
		     s.addAction(Actions.run(new Runnable(){
				@Override
				public void run() {
					c.remove();
					
				}
		    	 
		     }));
		     c.addAction(s);
			
		}
	}
	
	/**
	 * After retardo each tile waits a further random 0–1 s, so the tiles fall separately; each
	 * drops by the stage height and is then removed. getStage() supplies the height, so this actor
	 * must already be on a stage.
	 */
	public void desaparecerXAbajo(float duracion, float retardo){
		for(int i=0;i<casillas.length;i++){
			final CasillaActor c = casillas[i];
			DelayAction d = new DelayAction();
			d.setDuration(retardo);
			SequenceAction s = new SequenceAction();
			s.addAction(d);
			MoveByAction m = new MoveByAction();
			m.setAmountY(-this.getStage().getHeight());
			m.setDuration(duracion);
			m.setInterpolation(Interpolation.exp5);
			s.addAction(Actions.delay((float)Math.random()));
			s.addAction(m);
		     s.addAction(Actions.run(new Runnable(){
				@Override
				public void run() {
					c.remove();
				}
		    	 
		     }));
		     c.addAction(s);
		}
	}
	
	/**
	 * Tiles slide to their getPosInicialX and only then get a DragListenerCasilla, so they cannot
	 * be dragged while arriving.
	 */
	public void aparecerXLaIzquierda(float duracion,float retraso){
		for(int i=0;i<casillas.length;i++){
			final CasillaActor c = casillas[i];
			DelayAction d = new DelayAction();
			d.setDuration(retraso);
			SequenceAction s = new SequenceAction();
			s.addAction(d);
			MoveToAction moveToAction = new MoveToAction();
		     moveToAction.setPosition(c.getPosInicialX(),this.getY());
		     moveToAction.setDuration(duracion);
		     moveToAction.setInterpolation(Interpolation.exp10);
		     s.addAction(moveToAction);
		     s.addAction(Actions.run(new Runnable(){
				@Override
				public void run() {
					c.addListener(new DragListenerCasilla(c));
					
				}
		    	 
		     }));
		     c.addAction(s);
			
		}
	}
	
	/**
	 * Mirror of derecha: past index 0 it wraps to the last index, or to the one before it if the
	 * last is raised.
	 */
	private CasillaActor izquierda(int pos,CasillaActor[] c){
		CasillaActor actor;
		try{
			if(!c[pos-1].estaArriba())actor=c[pos-1];else actor=c[pos-2];
		}catch(IndexOutOfBoundsException e){
			if(!c[c.length-1].estaArriba())actor=c[c.length-1];else actor=c[c.length-2];
		}
		return actor;
		
	}
	
	public CasillaActor izquierda(CasillaActor c){
		return izquierda(posicion(c), this.casillas);
	}
	
	/**
	 * Leftmost lowered index; only slot 0 is checked, so this assumes a single raised tile.
	 */
	private int getUltimaIzquierda(){
		return (casillas[0].estaArriba()? 1: 0);
	}
	/**
	 * Rightmost lowered index, under the same single-raised-tile assumption.
	 */
	private int getUltimaDerecha(){
		return (!casillas[casillas.length-1].estaArriba()? casillas.length-1: casillas.length-2);
	}
	
	/**
	 * Lifts a tile only if its letter is already in place (act refreshes that flag each frame) and
	 * no tile is animating. Any tile raised earlier is then lowered, so at most one stays up.
	 */
	public void subir(CasillaActor c){
		if(c.esCorrecta() && !c.estaArriba() && this.numAcciones()==0){
			this.subiendo=true;
			c.moverArriba(PantallaJuego.DURACION_MOVIMIENTO);
			if(casillaArriba!=null)this.bajar(casillaArriba);
		    casillaArriba=c;
		
		}
	}
	
	/**
	 * Clears casillaArriba whenever the given tile was raised.
	 */
	public void bajar(CasillaActor c){
		if(c.estaArriba()){
			this.bajando = true;
			c.moverABajo(PantallaJuego.DURACION_MOVIMIENTO);
		    casillaArriba=null;
		}
	}
	
	@Override
	public void act(float delta){
		// Recomputes every tile's correct flag each frame from its current index; subir depends on
		// it.
		for(int i=0;i<casillas.length;i++)casillas[i].setCorrecta(letraCorrecta(i));
	}
	
	/**
	 * Draws nothing; the tiles are separate stage actors that draw themselves.
	 */
	@Override
	public void draw(SpriteBatch batch, float parentAlpha){
	}
	
	public CasillaActor[] getCasillas(){
		return casillas;
	}
	
	
	/**
	 * Uniform integer in [desde, hasta], both inclusive; e.g. (0,3) scales Math.random by 4 and
	 * truncates to 0..3.
	 */
	private int aleatorio(int desde, int hasta){
		return (int)(Math.random()*(hasta-desde+1)+desde);
	}
	
	/**
	 * Picks letters at random without replacement from a copy of palabraAdivinar. It retries
	 * recursively while the result equals the target, so a shuffled row never starts solved.
	 */
	private String desordenarLetras(){
		String desordenada="";
		StringBuilder pal = new StringBuilder(palabraAdivinar);
		int l=palabraAdivinar.length();
		for(int i=0;i<l;i++){
			int posAlea = aleatorio(0, pal.length()-1);
			desordenada+=pal.charAt(posAlea);
			pal.deleteCharAt(posAlea);
		}
		if(desordenada.equals(palabraAdivinar))desordenada=desordenarLetras();
		
		return desordenada;
	}
	
	public boolean letraCorrecta(int pos){
		return casillas[pos].getLetra()==palabraAdivinar.charAt(pos);
	}
	
/**
 * Solved only when the tile order spells the target and no tile is raised.
 */
public boolean esAcertada(){
		return this.getPalabraJuego().equals(this.palabraAdivinar) && this.casillaArriba==null;
	}
	
public String getPalabraAdivinar(){
	return palabraAdivinar;
}


/**
 * Writes each character into the tile at the same index; the palabraAdivinar field is not changed,
 * and the string must be at least as long as the row.
 */
public void setPalabraAdivinar(String palabraAdivinar){
	for(int i=0;i<casillas.length;i++)this.casillas[i].setLetra(palabraAdivinar.charAt(i));
}
	
/**
 * Concatenates letters in array order, which after rotations is slot order.
 */
private String getPalabra(CasillaActor[] cas){
	String p="";
	for(CasillaActor c : cas)p+=c.getLetra();
	return p;
}
public String getPalabraJuego(){
	return getPalabra(this.casillas);	
}
	
}
