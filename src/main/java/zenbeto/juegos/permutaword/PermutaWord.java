/*
 * Main game object that holds the asset paths, text keys, preference keys and database names the
 * screens read, plus the static AssetManager and SpriteBatch they share. All screens are built
 * when this object is constructed. create() queues every asset in the manager and then shows the
 * loading screen, and dispose() frees the manager and batch. The current language is kept both as
 * idioma and as the matching path prefix, es or en, used to pick language-specific assets.
 * Platform work such as preferences, messages, database copy and sharing is forwarded to the
 * IOperations object given to the two-argument constructor.
 */
package zenbeto.juegos.permutaword;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import zenbeto.juegos.permutaword.bd.BD;

/**
 * Clase principal del juego
 */
public class PermutaWord extends Game {
	// IDIOMA
	public static int ES = 0;
	/**
	 * Any idioma other than ES counts as English in setIdioma and getAsset; unlike the names
	 * around them, these two are not final.
	 */
	public static int EN = 1;

	// TEXTOS
	public static final String TXT_MENSAJE_SALIDA = "mensaje_salida";
	/**
	 * Keys for texts fetched from BaseDatos.getTexto together with the language.
	 */
	public static final String TXT_MENSAJE_COMPARTIR_PUNTUACION = "mensaje_compartir_puntuacion";
	public static final String TXT_CAPTION_COMPARTIR_PUNTUACION = "caption_compartir_puntuacion";

	// SONIDOS
	public static final String SONIDO_DESPLAZAMIENTO1 = "sonidos/efecto_desplazamiento.ogg";
	public static final String SONIDO_DESPLAZAMIENTO2 = "sonidos/efecto_desplazamiento2.ogg";
	public static final String SONIDO_GANAR = "sonidos/ganar.ogg";
	public static final String SONIDO_PERDER = "sonidos/perder.ogg";	
	public static final String MUSICA_PRINCIPAL = "sonidos/musica.ogg";	
	public static final String MUSICA_FINAL = "sonidos/final.ogg";	
	public static final String MUSICA_GAMEOVER = "sonidos/gameover.ogg";
	public static final String SONIDO_VIDA_EXTRA = "sonidos/vida_extra.ogg";
	
	// IMAGENES
	public static final String BANDERA = "bandera.png";
	/**
	 * BANDERA, BANDERA_WIN and FONDO_FINAL are queued in create under both the es/ and en/
	 * prefixes, while most other images have a single unprefixed path.
	 */
	public static final String BANDERA_WIN = "bandera_win.png";
	public static final String RECORD = "record.png";
	public static final String BOTON_ACEPTAR = "botones/boton_aceptar.png";
	public static final String BOTON_ACERCADE = "botones/boton_acercade.png";
	public static final String BOTON_AYUDA = "botones/boton_ayuda.png";
	public static final String BOTON_CANCELAR = "botones/boton_cancelar.png";
	public static final String BOTON_PLAY = "botones/play.png";
	public static final String CASILLA_AMARILLA = "casilla_amarilla.png";
	public static final String CASILLA_VERDE = "casilla_verde.png";
	public static final String FLECHA_DER = "flecha_derecha.png";
	public static final String FLECHA_IZQ = "flecha_izquierda.png";
	public static final String FONDO_CARGANDO = "cargando.png";
	public static final String FONDO_CREDITOS = "pantalla_creditos_fondo.png";
	public static final String FONDO_FINAL = "pantalla_final_fondo.png";
	public static final String FONDO_GAMEOVER = "pantalla_gameover_fondo.png";
	public static final String FONDO_JUEGO = "pantalla_juego_fondo.png";
	public static final String FONDO_PRINCIPAL = "pantalla_principal_fondo.png";
	public static final String FONDO_PROGRESO = "fondo_progreso.png";
	public static final String FONDO_RELOJ = "fondo_reloj.png";
	public static final String FONDO_SALIDA = "pantalla_salida_fondo.png";
	/**
	 * The eight tutorial pages also exist per language; PantallaTutorial prepends
	 * getIdiomaString() and a slash to these names.
	 */
	public static final String FONDO_TUTO1 = "tuto/pantalla_tutorial1.png";
	public static final String FONDO_TUTO2 = "tuto/pantalla_tutorial2.png";
	public static final String FONDO_TUTO3 = "tuto/pantalla_tutorial3.png";
	public static final String FONDO_TUTO4 = "tuto/pantalla_tutorial4.png";
	public static final String FONDO_TUTO5 = "tuto/pantalla_tutorial5.png";
	public static final String FONDO_TUTO6 = "tuto/pantalla_tutorial6.png";
	public static final String FONDO_TUTO7 = "tuto/pantalla_tutorial7.png";
	public static final String FONDO_TUTO8 = "tuto/pantalla_tutorial8.png";
	public static final String LOGO_FB = "logos/logo_fb.png";
	public static final String LOGO_TW = "logos/logo_tw.png";
	public static final String LOGO_YT = "logos/logo_yt.png";
	public static final String MOVIMIENTOS_RESTANTES = "movimientos.png";
	public static final String RELLENO_PROGRESO = "relleno_progreso.png";
	public static final String SALIDA_JUEGO = "salida.png";
	public static final String TITULO_PANTALLA_PRINCIPAL = "pantalla_principal_titulo.png";
	public static final String VIDAS = "vidas.png";

	// FUENTES
	public static final String FUENTE_ARNO = "fuentes/arno.fnt";
	public static final String FUENTE_COMMONS = "fuentes/commons.fnt";
	public static final String FUENTE_DIGITAL = "fuentes/digital.fnt";

	/**
	 * Fracción entre 0 y 1 de margen lateral
	 */
	public static final float MARGEN_LATERAL = 0.035f;
	public static final float MARGEN_SUPERIOR = 0.05f;

	// Música
	public Music Musica;

	// Objetos compartidos
	public static AssetManager MANAGER;
	/**
	 * Created in create() and freed in dispose(); the tutorial stage draws with this same batch.
	 */
	public static SpriteBatch SB;

	/**
	 * Name handed to operaciones.copyDataBase by copiarBD.
	 */
	public static final String DATABASE_NAME = "palabras.db";

	public static final String COLUMN_ID = "_id";
	public static final String TABLE_PALABRAS = "palabras";

	public static final int DATABASE_VERSION = 1;

	public static final String PREFIJO_ES = "es";
	public static final String PREFIJO_EN = "en";
	
	/**
	 * Preference keys are split by language, so each language keeps its own values.
	 */
	public static final String PREFERENCIA_RECORD_ES = "record_es";
	public static final String PREFERENCIA_PASADO_ES = "pasado_es";
	public static final String PREFERENCIA_RECORD_EN = "record_en";
	public static final String PREFERENCIA_PASADO_EN = "pasado_en";

	/**
	 * Static, yet replaced by a new BD every time a PermutaWord is constructed.
	 */
	public static BD BaseDatos;
	
	/** Idioma actual de la aplicación */
	private int idioma;
	
	/** Prefijo usado para buscar las imágenes de acuerdo al idioma */
	private String idiomaString;
	
	// Pantallas
	public PantallaAbstracta GAMEPLAY = new PantallaJuego(this);
	/**
	 * Screens are built as field initializers, before the constructor body and before create()
	 * makes MANAGER, so they can read assets only later, as the tutorial does in show(); GAMEPLAY
	 * is also replaced by a fresh game screen when the tutorial starts a game.
	 */
	public PantallaAbstracta LOADING = new LoadingScreen(this);
	public PantallaAbstracta MAIN = new PantallaPrincipal(this);
	public PantallaAbstracta FINAL = new PantallaFinal(this);
	public PantallaAbstracta CREDITOS = new PantallaCreditos(this);
	public PantallaAbstracta TUTORIAL = new PantallaTutorial(this);
	public PantallaAbstracta SALIDA = new PantallaSalida(this);
	public PantallaAbstracta GAMEOVER = new PantallaGameOver(this);
	
	private IOperations operaciones;
	private IActivityRequestHandler myRequestHandler;
	
	public PermutaWord(IOperations operaciones, IActivityRequestHandler myRequestHandler) {
		// this() runs first, so BaseDatos exists before the platform objects are stored and the
		// banner request is sent.
		this();
		this.operaciones = operaciones;
		this.myRequestHandler = myRequestHandler;
		// Sent at once through handlerOp, which forwards it only when operaciones is not null.
		handlerOp(IOperations.HIDE_BANNER);
	}
	
	/**
	 * Leaves operaciones null, so the methods that check it do nothing in that case.
	 */
	public PermutaWord()
	{
		BaseDatos = new BD();
	}
	
	/**
	 * Abre el navegador y navega a la URL indicada
	 * 
	 * @param url
	 */
	public void abrirUrl(String url) {
		operaciones.abrirUrl(url);
	}
	
	public void logError(String error) {
		if (operaciones != null) {
			operaciones.logError(error);
		}		
	}
	
	public void mostrarMensaje(String titulo, String mensaje) {
		if (operaciones != null) {
			operaciones.mostrarMensaje(titulo, mensaje);
		}
	}
	
	/**
	 * Copia la base de datos del juego desde los assets
	 * 
	 * @throws Exception 
	 */
	public void copiarBD() throws Exception{
		if (operaciones != null){ 
			operaciones.copyDataBase(DATABASE_NAME);
		}
	}
	
	/**
	 * Procedimiento para invocar acciones en la versión android
	 * @param op
	 */
	public void handlerOp(int op) {
		if (operaciones != null) {
			operaciones.handlerOp(op);
		}
	}
	
	/**
	 * Obtiene de las preferencias de la aplicación el idioma (ES o EN) a 
	 * usar por la aplicación. 
	 *  
	 */
	public int getPreferenciasIdioma() {
		// Any exception from the platform, including one from a null operaciones, falls back to
		// ES; setIdioma also updates idiomaString, and the stored value is returned.
		try {
			setIdioma(operaciones.getPreferenciasIdioma());
		} catch (Exception e) {
			setIdioma(ES);
		}

		return idioma;
	}
	
	/**
	 * Obtiene un asset del manager de acuerdo al idioma
	 * @param nombre
	 * @param clase
	 * @param idioma
	 * @return
	 */
	public <T> T getAsset(String nombre, Class<T> clase, int idioma) {
		// The path is prefix/name, e.g. "es/bandera.png" for ES.
		return MANAGER.get((idioma == ES ? PREFIJO_ES : PREFIJO_EN) + "/" + nombre, clase);
	}
	
	/**
	 * Indica las preferencias de idioma para la aplicación (ES o EN)
	 * @param idioma
	 */
	public void setPreferenciasIdioma(int idioma) {
		// The value is saved before the in-memory language changes, so if saving throws, idioma
		// and idiomaString keep their old values.
		operaciones.setPreferenciasIdioma(idioma);
		setIdioma(idioma);
	}
	
	public void setPreferencia(String nombre, int valor) {
		// Failures are ignored, so a preference that cannot be saved is simply not stored.
		try {
			operaciones.setPreferencia(nombre, valor);
		} catch (Exception e) {
		}
	}

	public int getPreferenciaInt(String nombre) {
		// Returns 0 both for a stored 0 and when the lookup throws.
		int retorno = 0;
		
		try {
			retorno = operaciones.getPreferenciaInt(nombre);
		} catch (Exception e) {
		}
		
		return retorno;
	}

	/**
	 * Procedimiento para poder compartir mensajes en FB desde el juego
	 * @param porcentaje
	 */
	public void compartirFeedFacebook(int porcentaje) {				
		if (operaciones != null) {
			// Caption and message come in the current language, and every @p in the message is
			// replaced by the percentage, so 75 puts 75 in its place; the post is set before the
			// share call that uses it.
			operaciones.setPostFacebook("https://pagina.example/juego", "Permuta Word", BaseDatos.getTexto(TXT_CAPTION_COMPARTIR_PUNTUACION, idioma), BaseDatos.getTexto(TXT_MENSAJE_COMPARTIR_PUNTUACION, idioma).replace("@p", porcentaje + ""), "https://imagenes.example/compartir.png");
			operaciones.compartirFeedFacebook();
		}
	}

	/**
	 * @return the idiomaString
	 */
	public String getIdiomaString() {
		return idiomaString;
	}

	/**
	 * @return the idioma
	 */
	public int getIdioma() {
		return idioma;
	}

	/**
	 * @param idioma the idioma to set
	 */
	public void setIdioma(int idioma) {
		// Keeps the prefix in step with idioma: setIdioma(EN) sets en, so the tutorial reads
		// en/tuto/pantalla_tutorial1.png.
		this.idioma = idioma;
		if(idioma == ES)
			idiomaString = PREFIJO_ES;
		else
			idiomaString = PREFIJO_EN;
	}

	@Override
	public void create() {		
		// Android's back key is then delivered to the screens' key handlers, such as
		// PantallaTutorial.keyDown, instead of closing the app.
		Gdx.input.setCatchBackKey(true);
		// Precargar assets
		MANAGER = new AssetManager();
		SB = new SpriteBatch();

		// load only queues each asset, and MANAGER.get works for it only after the manager has
		// finished loading; create ends by showing the loading screen.
		MANAGER.load(FONDO_CARGANDO, Texture.class);
		MANAGER.load(FONDO_PROGRESO, Texture.class);
		MANAGER.load(RELLENO_PROGRESO, Texture.class);
		MANAGER.load(FONDO_RELOJ, Texture.class);
		// Both languages' tutorial pages are queued, so a language change needs no further
		// loading.
		MANAGER.load(PREFIJO_ES + "/" + FONDO_TUTO1, Texture.class);
		MANAGER.load(PREFIJO_ES + "/" + FONDO_TUTO2, Texture.class);
		MANAGER.load(PREFIJO_ES + "/" + FONDO_TUTO3, Texture.class);
		MANAGER.load(PREFIJO_ES + "/" + FONDO_TUTO4, Texture.class);
		MANAGER.load(PREFIJO_ES + "/" + FONDO_TUTO5, Texture.class);
		MANAGER.load(PREFIJO_ES + "/" + FONDO_TUTO6, Texture.class);
		MANAGER.load(PREFIJO_ES + "/" + FONDO_TUTO7, Texture.class);
		MANAGER.load(PREFIJO_ES + "/" + FONDO_TUTO8, Texture.class);
		MANAGER.load(PREFIJO_EN + "/" + FONDO_TUTO1, Texture.class);
		MANAGER.load(PREFIJO_EN + "/" + FONDO_TUTO2, Texture.class);
		MANAGER.load(PREFIJO_EN + "/" + FONDO_TUTO3, Texture.class);
		MANAGER.load(PREFIJO_EN + "/" + FONDO_TUTO4, Texture.class);
		MANAGER.load(PREFIJO_EN + "/" + FONDO_TUTO5, Texture.class);
		MANAGER.load(PREFIJO_EN + "/" + FONDO_TUTO6, Texture.class);
		MANAGER.load(PREFIJO_EN + "/" + FONDO_TUTO7, Texture.class);
		MANAGER.load(PREFIJO_EN + "/" + FONDO_TUTO8, Texture.class);
		
		MANAGER.load(LOGO_FB, Texture.class);
		MANAGER.load(LOGO_TW, Texture.class);
		MANAGER.load(LOGO_YT, Texture.class);
		
		MANAGER.load(FLECHA_DER, Texture.class);
		MANAGER.load(FLECHA_IZQ, Texture.class);
		MANAGER.load(CASILLA_AMARILLA, Texture.class);
		MANAGER.load(CASILLA_VERDE, Texture.class);
		MANAGER.load(BOTON_PLAY, Texture.class);
		MANAGER.load(FONDO_PRINCIPAL, Texture.class);
		MANAGER.load(TITULO_PANTALLA_PRINCIPAL, Texture.class);
		MANAGER.load(FONDO_CREDITOS, Texture.class);
		MANAGER.load(FONDO_GAMEOVER, Texture.class);
		MANAGER.load(PREFIJO_ES + "/" + FONDO_FINAL, Texture.class);
		MANAGER.load(PREFIJO_EN + "/" + FONDO_FINAL, Texture.class);
		MANAGER.load(MOVIMIENTOS_RESTANTES, Texture.class);
		MANAGER.load(FUENTE_ARNO, BitmapFont.class);
		MANAGER.load(FUENTE_DIGITAL, BitmapFont.class);
		MANAGER.load(FUENTE_COMMONS, BitmapFont.class); 
		MANAGER.load(SONIDO_DESPLAZAMIENTO1, Sound.class);
		MANAGER.load(SONIDO_DESPLAZAMIENTO2, Sound.class);
		MANAGER.load(SONIDO_GANAR, Sound.class);
		MANAGER.load(SONIDO_PERDER, Sound.class);
		// The music files are queued as Sound, so they must be fetched with Sound.class under
		// these paths.
		MANAGER.load(MUSICA_PRINCIPAL, Sound.class);
		MANAGER.load(MUSICA_FINAL, Sound.class);
		MANAGER.load(MUSICA_GAMEOVER, Sound.class);
		MANAGER.load(SONIDO_VIDA_EXTRA, Sound.class);
		MANAGER.load(SALIDA_JUEGO, Texture.class);
		MANAGER.load(VIDAS, Texture.class);
		MANAGER.load(FONDO_JUEGO, Texture.class);		
		
		MANAGER.load(BOTON_AYUDA, Texture.class);
		MANAGER.load(BOTON_ACERCADE, Texture.class);
		MANAGER.load(BOTON_ACEPTAR, Texture.class);
		MANAGER.load(BOTON_CANCELAR, Texture.class);
		MANAGER.load(FONDO_SALIDA, Texture.class);		
		MANAGER.load(PREFIJO_ES + "/" + BANDERA, Texture.class);	
		MANAGER.load(PREFIJO_EN + "/" + BANDERA, Texture.class);
		MANAGER.load(PREFIJO_ES + "/" + BANDERA_WIN, Texture.class);	
		MANAGER.load(PREFIJO_EN + "/" + BANDERA_WIN, Texture.class);
		MANAGER.load(RECORD, Texture.class);
		
		// Pantalla "Cargando" 
		setScreen(LOADING);		
	}
	
	@Override
	public void dispose() {
		// Game.dispose hides the current screen first; disposing the manager then unloads every
		// asset it holds, and the shared batch is freed last.
		super.dispose();
		MANAGER.dispose();
		SB.dispose();
	}
}
