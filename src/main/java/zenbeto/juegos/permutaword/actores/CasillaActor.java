package zenbeto.juegos.permutaword.actores;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import zenbeto.juegos.permutaword.PermutaWord;

/**
 * Actor para manejar una casilla del juego.
 * 
 */
public class CasillaActor extends Actor {

	public Label lbCaracter;

	// Textura usada para la casilla
	private TextureRegion textureCasilla;
	// Textura de la casilla usada cuando la casilla no es correcta
	private TextureRegion textureRegionCasillaAmarilla;
	// Textura de la casilla usada cuando la casilla es correcta
	private TextureRegion textureRegionCasillaVerde;

	public PalabraActor palabra;

	private boolean estaArriba;
	private boolean esCorrecta;
	private SequenceAction acciones;
	private float posInicialX;

	private float ancho;
	private float borde;

	private Color color;
	private float letraX;
	private float letraY;
	private float escalaLetra;

	private char letra;

	
	/**
	 * Tile belonging to a word. The size must be set before crearCaracter because the letter scale
	 * is computed from getHeight.
	 */
	public CasillaActor(char letra, float ancho, float borde, float posX, float posY, PalabraActor palabra) {

		this.palabra = palabra;

		this.letra = letra;
		this.estaArriba = false;
		this.ancho = ancho;
		this.borde = borde;

		this.setSize(ancho, ancho);

		acciones = new SequenceAction();
		this.posInicialX = posX;

		crearCaracter();

		this.color = Color.YELLOW;
		this.setX(posX);
		this.setY(posY);

		// Se carga la textura de fondo de la casilla para la imagen amarilla y la verde
		Texture textureCasillaAmarilla = PermutaWord.MANAGER.get("casilla_amarilla.png", Texture.class);
		Texture textureCasillaVerde = PermutaWord.MANAGER.get("casilla_verde.png", Texture.class);
		textureRegionCasillaAmarilla = new TextureRegion(textureCasillaAmarilla);
		textureRegionCasillaVerde = new TextureRegion(textureCasillaVerde);			
		textureCasilla = textureRegionCasillaAmarilla;

	}

	
	/**
	 * Decorative letter that crosses the screen once. palabra stays null, so moverArriba and
	 * moverABajo must not be used on these tiles, because their callbacks dereference it.
	 */
	public CasillaActor(float anchoPantalla, float altoPantalla, float ancho, float duracion) {

		MoveToAction movimiento = new MoveToAction();

		// Width and height must be set before crearCaracter, which scales the letter from
		// getHeight.
		this.setWidth(ancho);
		this.setHeight(ancho);

		// Se elige una letra aleatoria de las contenidas en el abecedario
		String abecedario = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		// Math.random is in [0,1), so alea is always a valid index from 0 to length-1.
		int alea = (int) (Math.random() * abecedario.length());
		this.letra = abecedario.charAt(alea);

		crearCaracter();

		this.color = Color.YELLOW;

		// Se carga la textura de fondo de la casilla para la imagen amarilla y la verde
		Texture textureCasillaAmarilla = PermutaWord.MANAGER.get("casilla_amarilla.png", Texture.class);
		Texture textureCasillaVerde = PermutaWord.MANAGER.get("casilla_verde.png", Texture.class);
		textureRegionCasillaAmarilla = new TextureRegion(textureCasillaAmarilla);
		textureRegionCasillaVerde = new TextureRegion(textureCasillaVerde);				
		textureCasilla = textureRegionCasillaAmarilla;

		// Se elige un lado de la pantalla aleatoriamente por donde entrara la letra
		// y se mueve hasta el lado contrario
		int ladoInicio= (int) (Math.random() * 2 + 0);
		// ladoInicio is only 0 or 1, so letters enter from the left or the top only.
		switch(ladoInicio){
		case 0: {
			// Izquierda
			this.setX(- ancho); // Comienza a aparecer por fuera de la pantalla
			// Start Y is an integer from 0 to altoPantalla. X = -ancho hides the whole tile left
			// of the screen. With anchoPantalla 800 and ancho 50, X travels from -50 to 850.
			this.setY((int) (Math.random() * ((altoPantalla -0) + 1) +0));

			movimiento.setPosition(
					anchoPantalla + ancho, (float) (Math.random() * (altoPantalla + ancho + 1)));
			// De izquierda a derecha

			break;
		}

		case 1: {
			// Arriba
			this.setY(altoPantalla); // Comienza a aparecer por fuera de la pantalla
			// Y = altoPantalla puts the tile's bottom edge at the top of the screen. The target Y
			// = -ancho hides it fully below.
			this.setX((int) (Math.random() * (anchoPantalla + 1)));

			movimiento.setPosition((float) (Math.random() * (anchoPantalla + 1)), - ancho);
			// De arriba hacia abajo
			break;
		}
		}

		// No interpolation is set, so the motion is linear. Nothing here removes the actor when
		// the move ends.
		movimiento.setDuration(duracion);
		this.addAction(movimiento);

	}
	
	
	/**
	 * Crea el caracter con el label.
	 */
	private void crearCaracter() {
		
		BitmapFont fuente = PermutaWord.MANAGER.get("fuentes/arno.fnt", BitmapFont.class);
		
		Label.LabelStyle estilo = new Label.LabelStyle(fuente, Color.BLACK);
		this.lbCaracter = new Label(""+this.letra, estilo);

		// The glyph is scaled to half the tile height. For example, a tile of 80 and a glyph
		// bounds height of 40 give a scale of 1.0.
		this.escalaLetra = (0.5f * this.getHeight()) / fuente.getBounds(""+this.letra).height;
		this.lbCaracter.setFontScale(escalaLetra);
		
	}

	
	/* (non-Javadoc)
	 * @see com.badlogic.gdx.scenes.scene2d.Actor#act(float)
	 */
	@Override
	public void act(float delta) {

		// Lo mando hacia arriba, la definicion del padre
		super.act(delta);

		// Si no hay acciones, mostrar segun los colores si la casilla es correcta o no
		if (this.getActions().size == 0) {
			// The colour only follows esCorrecta while no action is running. A tile keeps its old
			// colour for the whole move.
			if (esCorrecta) {
				textureCasilla = textureRegionCasillaVerde;
			}
			else {
				textureCasilla = textureRegionCasillaAmarilla;
			}
		}

		// Se coloca el caracter centrado en la casilla
		this.letraX = this.getPosicionXLetra();
		// The label is not a child, so it is repositioned every frame to follow the tile while
		// actions move it.
		this.letraY = this.getPosicionYLetra();

		this.lbCaracter.setRotation(10f);

		this.lbCaracter.setPosition(this.letraX, this.letraY);
		// The label size is set to the text bounds so the centring in getPosicionXLetra and
		// getPosicionYLetra matches what is drawn.
		this.lbCaracter.setSize(this.lbCaracter.getTextBounds().width, this.lbCaracter.getTextBounds().height);
		
	}

	/**
	 * Obtiene la posicion inicial de la casilla en el eje X.
	 * @return
	 */
	public float getPosInicialX() {
		return posInicialX;
	}

	/**
	 * Mover horizontalmente el numero de pixeles indicados.
	 * @param cantidad
	 * @param duracion
	 */
	public void moverHorizontal(float cantidad, float duracion) {
		// This is a relative move. Actions on one actor run in parallel, so a move added while
		// another is running adds to it.
		MoveByAction m = new MoveByAction();
		m.setAmountX(cantidad);
		m.setDuration(duracion);
		m.setInterpolation(Interpolation.fade);
		this.addAction(m);
	}

	/**
	 * Mover a un extremo de la palabra.
	 * @param cantidadHorizontal
	 * @param cantidadVertical
	 * @param duracion
	 */
	public void moverExtremo(float cantidadHorizontal, float cantidadVertical, float duracion) {

		// The tile goes down, sideways, then back up, each step taking a third of duracion. With
		// 0.9 s that is 0.3 s each. The net vertical change is zero.
		MoveByAction mAbajo = new MoveByAction();
		MoveByAction mHorizontal = new MoveByAction();
		MoveByAction mArriba = new MoveByAction();

		mAbajo.setAmountY(-cantidadVertical);
		mHorizontal.setAmountX(cantidadHorizontal);
		mArriba.setAmountY(cantidadVertical);

		mAbajo.setDuration(duracion / 3);
		mHorizontal.setDuration(duracion / 3);
		mArriba.setDuration(duracion / 3);

		mAbajo.setInterpolation(Interpolation.fade);
		mArriba.setInterpolation(Interpolation.fade);
		mHorizontal.setInterpolation(Interpolation.fade);
		this.addAction(new SequenceAction(mAbajo, mHorizontal, mArriba));

	}

	/**
	 * Se mueve la casilla hacia arriba su altura menos 5 px.
	 * @param duracion
	 */
	public void moverArriba(float duracion) {
				
		// estaArriba becomes true before the animation starts. palabra.subiendo is cleared only
		// when the move finishes.
		this.subir();
		
		// Sonido para los efectos de movimiento de fichas
		Sound efecto = PermutaWord.MANAGER.get("sonidos/efecto_desplazamiento2.ogg", Sound.class);
		
		efecto.play();
		
		MoveToAction moveToAction = new MoveToAction();
		// The target is taken from the position at call time. The tile rises by its height minus
		// 5; a height of 80 gives 75 px.
		moveToAction.setPosition(this.getX(), this.getY() + this.getHeight() -5.0f);
		moveToAction.setDuration(duracion);
		moveToAction.setInterpolation(Interpolation.fade);

		RunnableAction runnableAction = new RunnableAction() {
			@Override
			public void run() {
				subir();
				CasillaActor.this.palabra.subiendo = false;

			}
		};

		this.addAction(new SequenceAction(moveToAction, runnableAction));
	}

	/**
	 * Se mueve la casilla hacia abajo su altura menos 5 px.
	 * @param duracion
	 */
	public void moverABajo(float duracion) {
		
		MoveToAction moveToAction = new MoveToAction();
		
		Sound efecto = PermutaWord.MANAGER.get("sonidos/efecto_desplazamiento2.ogg", Sound.class);
		
		efecto.play();
		
		// This is the mirror of moverArriba, so an up then down pair returns to the same Y. Unlike
		// moverArriba, estaArriba only becomes false at the end.
		moveToAction.setPosition(this.getX(), this.getY() - this.getHeight() + 5.0f);
		moveToAction.setDuration(duracion);
		moveToAction.setInterpolation(Interpolation.fade);

		RunnableAction runnableAction = new RunnableAction() {
			@Override
			public void run() {
				bajar();
				CasillaActor.this.palabra.bajando = false;
			}
		};

		this.addAction(new SequenceAction(moveToAction, runnableAction));

	}
	
	
	/* (non-Javadoc)
	 * Sobreescribo para dibujar la textura y la casilla
	 * @see com.badlogic.gdx.scenes.scene2d.Actor#draw(com.badlogic.gdx.graphics.g2d.SpriteBatch, float)
	 */
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		
		// Fondo de la casilla
		batch.draw(this.textureCasilla, 
				this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(),
				this.getScaleX(), this.getScaleY(), this.getRotation());
		
		// Dibujamos la letra
		this.lbCaracter.draw(batch, parentAlpha);

	}

	/**
	 * Obtiene la posicion de la letra en el eje X.
	 * @return
	 */
	private float getPosicionXLetra() {
		
		return this.getX() + this.getWidth()/2 - this.lbCaracter.getTextBounds().width/2;
	}

	/**
	 * Obtiene la posicion Y del borde superior de la letra centrada en la casilla.
	 * @return
	 */
	public float getPosYLetraArriba() {
		return this.getY() + this.getHeight()/2 + this.lbCaracter.getTextBounds().height/2;
	}

	/**
	 * Obtiene la altura para mostrar la letra en el centro de la casilla.
	 * @return
	 */
	private float getPosicionYLetra() {
		return this.getY() + this.getHeight()/2 - this.lbCaracter.getTextBounds().height/2;
	}

	/**
	 * Se define que la casilla esta arriba.
	 */
	public void subir(){
		this.estaArriba = true;
	}

	/**
	 * Se define que la casilla esta abajo.
	 */
	public void bajar(){
		this.estaArriba = false;
	}

	/**
	 * Se define si la casilla es correcta o no.
	 * @param correcta
	 */
	public void setCorrecta (boolean correcta){
		this.esCorrecta = correcta;
	}

	/**
	 * Indica si la letra es correcta o no.
	 * @return
	 */
	public boolean esCorrecta(){
		return this.esCorrecta;
	}
	
	/**
	 * Se define la letra de la casilla.
	 * @param letra
	 */
	public void setLetra(char letra) {
		// Only the stored char changes. The label built in crearCaracter keeps its text.
		this.letra = letra;
	}

	/**
	 * Obtiene la letra de la casilla.
	 * @return
	 */
	public char getLetra() {
		return letra;
	}

	/**
	 * Indica si la casilla esta arriba o abajo.
	 * @return
	 */
	public boolean estaArriba() {
		return this.estaArriba;
	}
	

}
