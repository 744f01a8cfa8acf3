/*
 * Runs a game session. show builds the stage once, with the first word, the progress percentage,
 * the exit button and the lives, then installs a multiplexer so the Back key reaches this screen
 * before touches reach the stage. On each frame render lowers the shared music volume and locks
 * the word once its move or time budget is spent. When the word actor has no pending actions,
 * render scores a solved word or charges a life for a failed one, then shows the next word. Word
 * length advances through the static LONGITUD_PALABRAS counters and indLongActual, while
 * modoTiempo chooses a time or move limit for each word.
 */
package zenbeto.juegos.permutaword;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import zenbeto.juegos.permutaword.actores.MovimientosActor;
import zenbeto.juegos.permutaword.actores.PalabraActor;
import zenbeto.juegos.permutaword.actores.PalabrasRestantesActor;
import zenbeto.juegos.permutaword.actores.TiempoActor;
import zenbeto.juegos.permutaword.actores.VidasActor;

public class PantallaJuego extends PantallaAbstracta implements InputProcessor {

    public static final float TAM_BORDE = 5;
    public static final float MARGEN = 15;
    public static final float PALABRA_POS_Y = 100f;
    private float width;
    private float height, anchoCasilla, espacioCasillas;
    /**
     * Kept so resume can reinstall it after pause clears the input processor.
     */
    private InputMultiplexer entradas;
    private Image imgSalida;
    private Stage stage, stageSalvado;
    private PalabrasRestantesActor palabrasRestantes;
    private MovimientosActor movimientosActor;
    /**
     * True gives a time limit through tiempoActor and false a move limit through movimientosActor;
     * it also decides how the bonus is earned.
     */
    private boolean modoTiempo;
    private VidasActor vidasActor;
    private TiempoActor tiempoActor;
    private PalabraActor palabra;
    
    /**
     * The letter boxes share 90% of the screen width across this many letters.
     */
    public static final int NUMERO_LETRAS = 9;
    /**
     * Seconds granted per estimated move in time mode, and also the number of spare seconds worth
     * one bonus point.
     */
    public static final int SEGUNDOS_MOVIMIENTO = 3;
    
    /**
     * Equals the sum of the second column of LONGITUD_PALABRAS (5+7+8+10+10+10) and is the
     * denominator of the progress percentage.
     */
    public static final int NUMERO_PALABRAS_A_JUGAR = 50;
    // Por cada fila: {longitud de palabra, palabras a jugar con esa longitud, palabras jugadas}

    public static final int LONGITUD_PALABRAS[][] = {{4, 5, 0}, {5, 7, 0}, {6, 8, 0}, {7, 10, 0}, {8, 10, 0}, {9, 10, 0}};
    /**
     * Row of LONGITUD_PALABRAS whose length is used for the next word; it moves on once the solved
     * word's row reaches its target count.
     */
    private int indLongActual;
    public static final float DURACION_ESPERA_APARECER = 1.5f;
    public static final float DURACION_ESPERA_DESAPARECER = 4f;
    /**
     * A new word slides in from the left over this time, after waiting DURACION_ESPERA_APARECER.
     */
    public static final float DURACION_APARECER = 2f;
    public static final float DURACION_DESAPARECER = 2f;
    public static final float DURACION_MOVIMIENTO = 0.6f; 
    public static final int BONUS_VIDA_EXTRA = 50; //PUNTOS 
    /**
     * Points carried across words; each full BONUS_VIDA_EXTRA becomes one extra life and the
     * remainder is kept.
     */
    private int bonus;

    public PantallaJuego(PermutaWord juego) {
        super(juego);
    }

    @SuppressWarnings("empty-statement")
    @Override
    public void render(float delta) {

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        Gdx.gl.glClearColor(1, 1, 1, 1);

        // The volume drops by 0.3 per second, about 0.005 per frame at 60 frames per second, so
        // full volume reaches zero in roughly 3.3 seconds. A step that would go below zero is
        // skipped, so the volume can stay just above zero.
        float decremento = delta * 0.3f;

        if (juego.Musica.getVolume() - decremento >= 0) 
        {
            juego.Musica.setVolume(juego.Musica.getVolume() - decremento);
        }

        
        // Runs every frame while the budget is spent, before the outcome checks below.
        if (palabra != null) {

            if (!modoTiempo && movimientosActor != null && movimientosActor.numMovimientosRestantes <= 0) {
                palabra.borrarListener();
            } else
                if (modoTiempo && tiempoActor != null && tiempoActor.segundosTotales <= 0) {
                    palabra.borrarListener();
                }

        }

        // Waits until the word actor has no actions left, so the last animation plays before the
        // game-over screen.
        if (vidasActor != null && vidasActor.getVidas() == 0 && palabra.numAcciones()==0) {

            //finalizar juego
            juego.setScreen(juego.GAMEOVER);

        }

        // Requiring no pending actions lets the final rotation finish before the word is replaced,
        // and the lives check keeps this branch apart from game over.
        if (palabra != null && palabra.esAcertada() && palabra.numAcciones() == 0 && vidasActor != null && vidasActor.getVidas() > 0) {
            //La palabra fue acertada

            PermutaWord.BaseDatos.setJugada(palabra.getPalabraAdivinar(), juego.getIdioma());
            palabraAcertada();
            // The mode comes from the frame time: a delta of 0.016667 gives 1666, which is even,
            // so time mode is chosen.
            modoTiempo = (int) (delta * 100000) % 2 == 0;//probabilidad 1/2 para cada modo
            // Reaching the target marks the language as completed in preferences and opens the
            // final screen instead of another word.
            if (PermutaWord.BaseDatos.getNumeroPalabrasGanadas(juego.getIdioma()) == NUMERO_PALABRAS_A_JUGAR) 
            {
                if (juego.getIdioma() == PermutaWord.EN) {
                    juego.setPreferencia("pasado_en", 1);
                } else {
                    juego.setPreferencia("pasado_es", 1);
                }

                mostrarFinal();
            } else {

                mostrarPalabra();
            }

        } else if (palabra != null && palabra.numAcciones() == 0 && ((!modoTiempo && (movimientosActor != null && movimientosActor.numMovimientosRestantes==0)) || (modoTiempo && (tiempoActor != null && tiempoActor.segundosTotales <= 0)))) {
            //La palabra no fue acertada pero fenecieron los movimientos o el tiempo
            //SI NUMERO ACCIONES != 0, es porque todavía no termino la acción
            //pasando a una nueva palabra

            //borrar la anterior            

            palabraFallada();

            modoTiempo = (int) (delta * 100000) % 2 == 0; //probabilidad 1/2 para cada modo
            // With no lives left no word follows, and the game-over check at the top of render
            // switches screens on a later frame.
            if (vidasActor.getVidas() > 0) {
                mostrarPalabra();

            }

        }

        stage.draw();
        stage.act();

    }

    /**
     * Keeps the best progress percentage for each language in preferences, writing only when the
     * current rounded value is higher.
     */
    private void actualizarRecords() {

        if (juego.getIdioma() == PermutaWord.EN) {

            float nuevo = juego.getPreferenciaInt("record_en");

            if (nuevo < palabrasRestantes.palabrasRestantes) {
                juego.setPreferencia("record_en", (int) Math.round(palabrasRestantes.palabrasRestantes));
            }

        } else {

            float nuevo = juego.getPreferenciaInt("record_es");

            if (nuevo < palabrasRestantes.palabrasRestantes) {
                juego.setPreferencia("record_es", (int) Math.round(palabrasRestantes.palabrasRestantes));
            }

        }

    }

    private void mostrarFinal() {
        juego.setScreen(juego.FINAL);
    }

    private int porcentajeRestante() {

        return (int) Math.round(PermutaWord.BaseDatos.getNumeroPalabrasGanadas(juego.getIdioma()) * 100.0 / NUMERO_PALABRAS_A_JUGAR);
    }

    private void palabraAcertada() {

        // Runs before desaparecerTiempoOMovimientos, which nulls the counters that the bonus
        // reads.
        actualizarBonus();

        palabra.borrarListener();

        palabra.desaparecerXLaDerecha(1, 1f);
        palabra.remove();
        desaparecerTiempoOMovimientos();
        // Progress is words won over NUMERO_PALABRAS_A_JUGAR, so 12 wins give 24.0.
        palabrasRestantes.palabrasRestantes = Math.rint(PermutaWord.BaseDatos.getNumeroPalabrasGanadas(juego.getIdioma()) * 100.0 / NUMERO_PALABRAS_A_JUGAR);
        PermutaWord.MANAGER.get("sonidos/ganar.ogg", Sound.class).play();
        actualizarRecords();
        // Still reads palabra after remove, since the field keeps the finished actor until
        // mostrarPalabra replaces it.
        actualizarVectorJugadas();

    }

    private void actualizarVectorJugadas() {

        // Lengths 4 to 9 map to rows 0 to 5; a six-letter word updates row 2, and that row's
        // eighth win advances indLongActual.
        int numero = palabra.getPalabraAdivinar().length() - 4;

        LONGITUD_PALABRAS[numero][2]++;

        if (LONGITUD_PALABRAS[numero][1] == LONGITUD_PALABRAS[numero][2]) {

            indLongActual++;

        }

    }

    private void actualizarBonus() {

        if (modoTiempo) {
            // Spare time converts at one point per SEGUNDOS_MOVIMIENTO seconds, so 12 seconds left
            // add 4 points; in move mode each unused move is one point.
            bonus += tiempoActor.segundosTotales / SEGUNDOS_MOVIMIENTO;
        } else {
            bonus += movimientosActor.numMovimientosRestantes;
        }

        // For example, 48 points plus 5 gives 53, which buys a life and leaves 3 carried over.
        if (bonus >= BONUS_VIDA_EXTRA) {
            vidasActor.incrementarVidas();
            bonus -= BONUS_VIDA_EXTRA;

            PermutaWord.MANAGER.get("sonidos/vida_extra.ogg", Sound.class).play();
            vidasActor.zoomVidaExtra();
        }

    }

    private String mostrarPalabra() {

        String palabraInicial = null;
        //CADA LETRA 3 segundos
        palabraInicial = PermutaWord.BaseDatos.getPalabra(juego.getIdioma(), LONGITUD_PALABRAS[indLongActual][0]);

        if (palabraInicial == null) {
            palabraInicial = null;
        } else {

            //llamo al constructor que crea el actor
            palabra = new PalabraActor(this, stage, palabraInicial.toUpperCase(), width, MARGEN, espacioCasillas, height / 3, anchoCasilla, true);

            // Starts one screen width to the left so aparecerXLaIzquierda can slide it in.
            palabra.setPosicionInicial(-width);
            stage.addActor(palabra);

            palabra.aparecerXLaIzquierda(DURACION_APARECER, DURACION_ESPERA_APARECER);

            if (modoTiempo) {
                //le sumo el tiempo a mostrar para resolver

                //Si estim es menor que TV para resolver, este tendrá el extra
                //SINO este será 0
                int tv = 5;
                int estimados = palabra.getEstimacionMovimientos();
                // The time budget is the estimate times SEGUNDOS_MOVIMIENTO plus max(0, 5 -
                // estimate): an estimate of 2 gives 6 + 3 = 9 seconds, and an estimate of 7 gives
                // 21.
                int extra = tv - estimados >= 0 ? tv - estimados : 0;

                mostrarTiempoRestante(palabra.getEstimacionMovimientos() * SEGUNDOS_MOVIMIENTO + extra);
            } else {
                // Move mode allows exactly the estimated number of moves.
                mostrarMovimientosRestantes(palabra.getEstimacionMovimientos());
            }

        }

        return palabraInicial;
    }

    /**
     * Removes the word, hides the counter and costs one life, with a losing sound.
     */
    private void palabraFallada() {

        if (palabra != null) {
            palabra.borrarListener();
            palabra.desaparecerXAbajo(1.5f, 0);
            palabra.remove();
            desaparecerTiempoOMovimientos();
            vidasActor.decrementarVidas();
            PermutaWord.MANAGER.get("sonidos/perder.ogg", Sound.class).play();
        }

    }

    private void desaparecerTiempoOMovimientos() {

        // render's null checks treat a null counter as inactive until mostrarPalabra creates the
        // next one.
        if (movimientosActor != null) {
            movimientosActor.desaparecer();
            movimientosActor = null;
        }

        if (tiempoActor != null) {
            tiempoActor.desaparecer();
            tiempoActor = null;
        }

    }

    public void decrementarMovimientos() {
        // In time mode this has no effect, because the move counter exists only in move mode.
        if (!modoTiempo) {
            movimientosActor.numMovimientosRestantes--;
        }

    }

    @Override
    public void show() {

        // The stage is null only on the first show; later shows, such as returning from the exit
        // screen, keep the running game and only reinstall input.
        if (stage == null) {
            bonus = 0;
            PermutaWord.BaseDatos.reset(juego.getIdioma());
            // A new game starts with no word played at any length.
            for (int[] longitud : LONGITUD_PALABRAS) {
                longitud[2] = 0;
            }

            width = Gdx.graphics.getWidth();
            height = Gdx.graphics.getHeight();
            stage = new Stage(width, height, true, PermutaWord.SB);
            // Chosen before mostrarPalabra, which reads modoTiempo to pick the counter.
            setModoJuego();
            TextureRegion trFondo = new TextureRegion(PermutaWord.MANAGER.get("pantalla_juego_fondo.png", Texture.class), 1024, 600);
            Image imgFondo = new Image(trFondo);
            imgFondo.setFillParent(true);

            stage.addActor(imgFondo);

            // las casillas ocupan el 90% del ancho, el resto se reparte en espacios
            anchoCasilla = (float) (width * 0.90 / NUMERO_LETRAS);
            // On a 1280-pixel screen the boxes are 1152/9 = 128 wide and the spacing is 64/9 - 1,
            // about 6.1.
            espacioCasillas = (float) (width * 0.05 / NUMERO_LETRAS - 1);

            mostrarPalabra();

            mostrarPalabrasRestantes();
            mostrarSalida();
            mostrarVidas();
        }
        juego.handlerOp(IOperations.CARGAR_INTERSTITIAL);

        // This screen comes first so keyDown sees Back; its touch methods return false, so touches
        // still reach the stage.
        entradas = new InputMultiplexer(this, stage);

        Gdx.input.setInputProcessor(entradas);

    }

    private void setModoJuego() {
        // Yields 0 or 1 with equal chance; 1 selects time mode.
        int num = (int) (Math.random() * 2 + 0);
        modoTiempo = num != 0;
    }

    private void mostrarPalabrasRestantes() {

        BitmapFont fuente = PermutaWord.MANAGER.get("fuentes/commons.fnt", BitmapFont.class);
        float ancho = width * 0.15f;

        // Starts from the share of the language's total words already won, rounded to a whole
        // percentage.
        double completado = Math.rint((PermutaWord.BaseDatos.getNumeroPalabrasGanadas(juego.getIdioma()) * 100.0 / PermutaWord.BaseDatos.getNumeroPalabrasTotal(juego.getIdioma())));

        palabrasRestantes = new PalabrasRestantesActor(fuente, completado, ancho, width, height);

        stage.addActor(palabrasRestantes);
    }

    private void mostrarVidas() {

        BitmapFont fuente = PermutaWord.MANAGER.get("fuentes/commons.fnt", BitmapFont.class);
        float ancho = width * 0.15f;

        // Math.round(2.5) is 3, the starting lives. The actor begins below the screen and is then
        // moved to the top, centred at two-thirds of the width.
        vidasActor = new VidasActor(fuente, Math.round(2.5), width * 2 / 3 - ancho / 2, -ancho, ancho);

        stage.addActor(vidasActor);
        vidasActor.aparecer(width * 2 / 3 - ancho / 2, height - ancho - height * 0.05f, 1f);

    }

    private void mostrarSalida() {

        imgSalida = new Image(PermutaWord.MANAGER.get("salida.png", Texture.class));

        // Scales the exit image to 15% of the screen width, keeping its aspect ratio.
        float escala = width * 0.15f / imgSalida.getWidth();

        imgSalida.setSize(imgSalida.getWidth() * escala, imgSalida.getHeight() * escala);
        // Starts just off the left edge; the move below slides it right by its own width plus 3.5%
        // of the screen, ending at x = 0.035 * width.
        imgSalida.setPosition(-imgSalida.getWidth(), height - imgSalida.getHeight() - 0.05f * height);

        imgSalida.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // The exit screen is told to go back to gameplay or on to the main screen.
                PantallaSalida pSalida = (PantallaSalida) juego.SALIDA;
                pSalida.setPantallaAnterior(juego.GAMEPLAY);
                pSalida.setPantallaSiguiente(juego.MAIN);
                stageSalvado = stage;

                juego.setScreen(juego.SALIDA);
                return true;
            }
        });

        stage.addActor(imgSalida);
        imgSalida.addAction(Actions.moveBy(imgSalida.getWidth() + width * 0.035f, 0, 1f, Interpolation.circle));

    }

    private void mostrarMovimientosRestantes(int numMovimientosRestantes) {

        BitmapFont fntMovimientos = PermutaWord.MANAGER.get("fuentes/commons.fnt", BitmapFont.class);
        float ancho = width * 0.15f;

        // The box is a square 15% of the width, centred at one third of the width with a 5% top
        // margin; the time counter uses the same slot.
        movimientosActor = new MovimientosActor(fntMovimientos, ancho, ancho, width / 3 - ancho / 2, height - ancho - height * 0.05f, numMovimientosRestantes);

        stage.addActor(movimientosActor);
        movimientosActor.aparecer();
    }

    private void mostrarTiempoRestante(float tiempo) {

        BitmapFont fuente = PermutaWord.MANAGER.get("fuentes/digital.fnt", BitmapFont.class);
        float ancho = width * 0.2f;

        // Twice as wide as it is tall, centred at one third of the width with the same top margin
        // as the move counter.
        tiempoActor = new TiempoActor(fuente, tiempo, ancho, ancho / 2, width / 3 - ancho / 2, height - ancho / 2 - height * 0.05f);

        stage.addActor(tiempoActor);
        tiempoActor.aparecer();
    }

    /**
     * Nothing is released here, so the stage and game state survive for the next show.
     */
    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        stage.dispose();
    }

    @Override
    public boolean keyDown(int keycode) {

        if (keycode == Keys.BACK) {//Pulsar boton android
            //Presionó boton regresar              
            PantallaSalida pantallaSalida = (PantallaSalida) juego.SALIDA;
            pantallaSalida.setPantallaAnterior(this);
            pantallaSalida.setPantallaSiguiente(juego.MAIN);

            juego.setScreen(juego.SALIDA);
        }
        // Returns false even for Back, so the multiplexer still passes the key to the stage.
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }

    @Override
    public void pause() {
        // Input is cleared while paused and the multiplexer is restored on resume.
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public void resume() {
        Gdx.input.setInputProcessor(entradas);

    }

}
