/*
 * Builds and runs the main menu on a scene2d Stage, with the title that starts a game, language
 * flags, social logos, help and credits buttons, and a record badge when a record is stored.
 * show() creates every actor, adds them to the stage and routes input through a multiplexer that
 * gives keys to this screen before the stage. The layout helpers must run in a set order.
 * crearTitulo comes first because the others size themselves from the margins beside the title,
 * and crearRecords needs banderaEn from mostrarBanderas. render() spawns decorative CasillaActor
 * squares and removes those that leave the screen, while playIntermitente keeps the play icon
 * blinking.
 */
package zenbeto.juegos.permutaword;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;

import zenbeto.juegos.permutaword.actores.BanderaActor;
import zenbeto.juegos.permutaword.actores.CasillaActor;
import zenbeto.juegos.permutaword.actores.RecordActor;

public class PantallaPrincipal extends PantallaAbstracta implements InputProcessor {

  //Caracteristicas de pantalla 
  private OrthographicCamera camara;
  private float width;
  private float height;

  //texturas de pantalla principal
  private TextureRegion fondo;
  private BanderaActor banderaEs;
  private BanderaActor banderaEn;
  private RecordActor records;
  private Image imgFb;
  private Image imgTw;
  private Image imgYt;
  private Image imgFondo;
  private Image imgTitulo;
  private Image imgPlay;
  private Image imgAyuda;
  private Image imgAcercaDe;

  //stage, efectos de particulas
  private Stage stage;
  /**
   * Squares spawned by render; kept in this list so render can find the ones that leave the screen
   * and remove them from both the stage and the list.
   */
  private ArrayList<CasillaActor> casillas;
  
  //Entrada de eventos
  private InputMultiplexer entradas;

  public PantallaPrincipal(final PermutaWord juego) {
    super(juego);
  }
  
  /**
   * Returns null until show() has run, because the image is only built there.
   */
  public Image getFondo(){
    return imgFondo;
  }
  
  public Image getTitulo(){
    return imgTitulo;  
  }
  
  private void crearTitulo() {
    // The region uses the top-left 1024x512 pixels of the title texture.
    TextureRegion titulo = new TextureRegion(PermutaWord.MANAGER.get("pantalla_principal_titulo.png", Texture.class), 1024, 512);
    imgTitulo = new Image(titulo);
    // Scales the title to 70% of the screen width, with the height scaled by the same factor. For
    // example, a 1280 wide screen gives an 896 wide title, and the 1024x512 region becomes
    // 896x448.
    float escala = (width * 0.7f) / imgTitulo.getWidth();

    imgTitulo.setSize(imgTitulo.getWidth() * escala, imgTitulo.getHeight() * escala);
    imgTitulo.setPosition((width - imgTitulo.getWidth()) / 2, (height - imgTitulo.getHeight()) / 2);   //<--- Ajustar pos Y

    // Listener para el actor
    imgTitulo.addListener(new InputListener() {

      @Override
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // A new PantallaJuego is built on every touch and stored in juego.GAMEPLAY before
        // switching to it.
        juego.GAMEPLAY = new PantallaJuego(juego);
        juego.setScreen(juego.GAMEPLAY);
        return true;
      }
    });

    imgPlay = new Image(PermutaWord.MANAGER.get("botones/play.png", Texture.class));
    // The play icon is a square whose side is 80% of the title's height (358.4 for a 448 high
    // title), centred on the title.
    float anchoPlay = imgTitulo.getHeight()*0.8f;
    imgPlay.setSize(anchoPlay,anchoPlay);
    imgPlay.setPosition(imgTitulo.getX()+imgTitulo.getWidth()/2 - imgPlay.getWidth()/2,imgTitulo.getY()+imgTitulo.getHeight()/2 - imgPlay.getHeight()/2);
  }

  private void crearRecords(final int record) {
    Texture trRecord = PermutaWord.MANAGER.get("record.png", Texture.class);
    Image imgRecord = new Image(trRecord);
    // The badge is 80% as wide as one side margin. With width 1280 and a title 896 wide, the
    // margin is 192 and ancho is 153.6.
    float ancho = ((width - imgTitulo.getWidth()) / 2)*0.8f;
    //posx -> Logra que se vea por...no se como decirlo..por el centro, entre el espacio hasta el limite de la pantall y el fin del titulo 
    float margenTitulo = (width - imgTitulo.getWidth()) / 2;
    float escala = ancho / imgRecord.getWidth();
    float alto = ancho/2;
    // Adds half the leftover margin to the title's right edge to centre the badge in the right
    // margin. In the example, 1088 + (1280 - 192 - 896 - 153.6) / 2 = 1107.2.
    float posx = width - margenTitulo + (width - margenTitulo - imgTitulo.getWidth() - ancho) / 2;
    //posy -> Ajuta el record para que esté abajo de la imagen de la bandera inglesa y que entre en un margen (height * 0.03f -> 3% de la altura)
    float posy = banderaEn.getY() - (imgRecord.getHeight() * escala) - height * 0.03f;
    //Adición del record
    records = new RecordActor(imgRecord, PermutaWord.MANAGER.get("fuentes/commons.fnt",BitmapFont.class), posx, posy, ancho, alto, record);
    
    //Listener
    records.addListener(new InputListener(){
      @Override
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
        // Shares the record value captured when the badge was built, not a value read at touch
        // time.
        juego.compartirFeedFacebook(record);
        return true;
      }
    });
  }

  private void crearBotonAyuda(){
    imgAyuda = new Image(PermutaWord.MANAGER.get("botones/boton_ayuda.png", Texture.class));
    // The button is 70% as wide as a side margin and is placed inside the title's bottom-right
    // corner, inset by 5% of the title width.
    float ancho = ((width - imgTitulo.getWidth()) / 2)*0.7f;
    float escala = ancho / imgAyuda.getWidth();
    
    imgAyuda.setSize(imgAyuda.getWidth()*escala, imgAyuda.getHeight()*escala);
    float margen = 0.05f * imgTitulo.getWidth();
    imgAyuda.setPosition(imgTitulo.getRight() - ancho - margen,imgTitulo.getY()+margen);   //<--- Ajustar
    
     // Listener para el actor
    imgAyuda.addListener(new InputListener() {

      @Override
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        juego.setScreen(juego.TUTORIAL);
        return true;
      }
    });

  }
  
  
  private void crearBotonAcercaDe(){
    imgAcercaDe = new Image(PermutaWord.MANAGER.get("botones/boton_acercade.png", Texture.class));
    float ancho = ((width - imgTitulo.getWidth()) / 2)*0.7f;
    float escala = ancho / imgAcercaDe.getWidth();
    
    imgAcercaDe.setSize(imgAcercaDe.getWidth()*escala, imgAcercaDe.getHeight()*escala);
    imgAcercaDe.setPosition(imgAcercaDe.getX()/2-ancho/2,( height*2)/4-imgAcercaDe.getHeight());
    float margen = 0.05f * imgTitulo.getWidth();
    // Sits inside the title's bottom-left corner with the same 5% inset as the help button.
    imgAcercaDe.setPosition(imgTitulo.getX()+margen,imgTitulo.getY()+margen);   //<--- Ajustar
    
     // Listener para el actor
    imgAcercaDe.addListener(new InputListener() {

      @Override
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        juego.setScreen(juego.CREDITOS);
        return true;
      }
    });
  }
  
  @Override
  public void show() {
    //Dimenciones de pantalla
    width = Gdx.graphics.getWidth();
    height = Gdx.graphics.getHeight();
    //Camara de la pantalla principal
    camara = new OrthographicCamera(width, height);
    stage = new Stage(width, height, true, PermutaWord.SB);
    // Passes IOperations.SHOW_BANNER to the game's handlerOp while the menu is shown.
    juego.handlerOp(IOperations.SHOW_BANNER);
    //Para el efecto de particulas
    casillas = new ArrayList<CasillaActor>();
    //Información de preferencias
    cargarPreferencias();
    //Fondo:
    fondo = new TextureRegion(PermutaWord.MANAGER.get("pantalla_principal_fondo.png", Texture.class), 640, 360);
    //Stage
    stage = new Stage(width, height, true, PermutaWord.SB);
    //Textura principal de la pantalla, mismas medidas que el std
    imgFondo = new Image(fondo);
    // The background stretches to fill the whole stage.
    imgFondo.setFillParent(true);
    //Titulo del juego que sirve de botón para jugar:
    crearTitulo();
    //Banderas para cambiar el lenguaje
    mostrarBanderas();
    //Logos, facebook, twitter y youtube;
    crearLogosRS();
    //Boton de ayuda
    crearBotonAyuda();
    //Boton acerca de 
    crearBotonAcercaDe();
    //Records tomados de las preferencias
    int recordEn = juego.getPreferenciaInt("record_en");
    // The badge is built only when at least one record is above zero. The higher record is shown,
    // and a tie goes to the English record.
    int recordEs = juego.getPreferenciaInt("record_es");
    
    //Records, solo se muestra el mayor
    if(recordEn + recordEs > 0){
    if (recordEs > recordEn) {
      crearRecords(recordEs);
    } else {
      crearRecords(recordEn);
    }
    }
    //***Adición de los Actores en el stage
    //Fondo
    stage.addActor(imgFondo);
    //Titulo
    stage.addActor(imgTitulo);
    //Ayuda
    stage.addActor(imgAyuda);
    //AcercaDe
    stage.addActor(imgAcercaDe);
    //Bandera Español
    stage.addActor(banderaEs);
    //Bandera Inglés
    stage.addActor(banderaEn);
    //Logo facebook
    stage.addActor(imgFb);
    //Logo twitter
    stage.addActor(imgTw);
    //Logo youtube
    stage.addActor(imgYt);
    
    //Records, se agregan al stage solo si hay
    if(records != null){
      // records stays null when neither stored record is positive.
      stage.addActor(records);
    }
    
    //Play intermitente
    stage.addActor(imgPlay);
    
    //***ZIndex
    imgPlay.setZIndex(2);
    // setZIndex moves each actor to position 2 in the stage's child order. The background, added
    // first, stays at index 0, and render inserts each square at index 1, so squares draw over the
    // background and under the higher-indexed actors.
    imgTitulo.setZIndex(2);
    banderaEs.setZIndex(2);
    banderaEn.setZIndex(2);
    imgFb.setZIndex(2);
    imgTw.setZIndex(2);
    imgYt.setZIndex(2);
    
    if(records != null){
      records.setZIndex(2);
    }

    //Entradas
    entradas = new InputMultiplexer(this, stage);
    // This screen is checked first so its keyDown sees BACK, and the stage then delivers touches
    // to the actors.
    Gdx.input.setInputProcessor(entradas);
    
    //**Musica, cambia su volumen cuando se ejecuta el juego
    if(juego.Musica == null){
      // Music is created once and kept on the game object so it survives screen changes. On later
      // visits only its volume is reset to 1.
      juego.Musica = Gdx.audio.newMusic(Gdx.files.internal("sonidos/musica.ogg"));
      juego.Musica.setLooping(true);
      juego.Musica.play();
    }else{
      juego.Musica.setVolume(1);
    }

    // Starts the blinking loop on the play icon.
    playIntermitente();

  }

  @Override
  public void render(float delta) {
    //linpiar
    Gdx.gl.glClearColor(1, 1, 1, 1);
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    //Aparición de casillas SnB 
    int n = (int)(10000*delta);
    // Spawning depends on frame time, not a fixed interval. A delta of 0.0175 gives n = 175, a
    // multiple of 35, so a square appears, while 0.0166 gives 166 and nothing is spawned.
    if(n%35 == 0){
      CasillaActor c = new CasillaActor(width,height,50f,8f);
      casillas.add(c);
      stage.addActor(c);
      // Index 1 puts the square just above the background.
      c.setZIndex(1);
    }
    
    
    //Actualizar
    stage.act();
    
    //Controlar las casillas
  
    for(int i = 0; i < casillas.size(); i++){
      CasillaActor c = casillas.get(i);
      
      // A square is dropped once its x reaches the screen width or its y falls below minus its own
      // width.
      if(c.getX() >= width || c.getY() <= -c.getWidth()){
        casillas.get(i).remove();
        casillas.remove(i);
      }
    }
    
    //stage en camara
    stage.draw();

    
  }
  
  private void playIntermitente(){
    // Fades to alpha 0 over one second. If the alpha really reached 0, it fades back to 1 over one
    // second and calls itself again, which gives a two-second blink that repeats while the stage
    // acts.
    imgPlay.addAction(new SequenceAction(Actions.alpha(0.0f,1.0f),new RunnableAction(){
        @Override
        public void run(){
          if(imgPlay.getColor().a <= 0.0f){
            imgPlay.addAction(new SequenceAction(Actions.alpha(1.0f,1.0f),new RunnableAction(){
                @Override
                public void run(){
                  playIntermitente();
                }
              }));
          }
          
        }
      }
    ));
  
  }

  private void mostrarBanderas() {
    // Uses the same width and x as crearRecords, so the flags and the record badge share one
    // column centred in the right margin.
    float ancho = ((width - imgTitulo.getWidth()) / 2)*0.8f;
    //posx -> Logra que se vea por...no se como decirlo..por el centro, entre el espacio hasta el limite de la pantall y el fin del titulo 
    float margenTitulo = (width - imgTitulo.getWidth()) / 2;
    float posx = width - margenTitulo + (width - margenTitulo - imgTitulo.getWidth() - ancho) / 2;
    
    // Ondeo de banderas
    // Para espaniol
    if (juego.getPreferenciaInt("pasado_es") == 0) {
      banderaEs = new BanderaActor(PermutaWord.MANAGER.get("es" + "/" + "bandera.png", Texture.class), posx, height*2/3, ancho, ancho / 2);
    } else {
      banderaEs = new BanderaActor(PermutaWord.MANAGER.get("es" + "/" + "bandera_win.png", Texture.class), posx, height*2/3, ancho, ancho / 2);
    }
    // Para ingles
    if (juego.getPreferenciaInt("pasado_en") == 0) {
      // The English flag sits directly below the Spanish one with a gap of 5% of ancho. With
      // height 720 and ancho 153.6, the Spanish flag is at y 480 and the English flag at 480 -
      // 76.8 - 7.68 = 395.52.
      banderaEn = new BanderaActor(PermutaWord.MANAGER.get("en" + "/" + "bandera.png", Texture.class), posx, height*2/3 - ancho/2 - (ancho*0.1f)/2, ancho, ancho / 2);
    } else {
      banderaEn = new BanderaActor(PermutaWord.MANAGER.get("en" + "/" + "bandera_win.png", Texture.class), posx, height*2/3 - ancho/2 - (ancho*0.1f)/2, ancho, ancho / 2);
    }
    //Listeners
    banderaEs.addListener(new InputListener() {
      @Override
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Touching a flag sets the language, switches which flag is active and stores the choice.
        juego.setIdioma(PermutaWord.ES);
        banderaEn.setActivado(false);
        banderaEs.setActivado(true);
        guardarPreferencas(PermutaWord.ES);
        return true;
      }
    });
    
    banderaEn.addListener(new InputListener() {
      @Override
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        juego.setIdioma(PermutaWord.EN);
        banderaEn.setActivado(true);
        banderaEs.setActivado(false);
        guardarPreferencas(PermutaWord.EN);
        return true;
      }
    });
    
    // Any language other than ES marks the English flag as active.
    if(juego.getIdioma() == PermutaWord.ES){
      banderaEs.setActivado(true);
      banderaEn.setActivado(false);
    }else{
      banderaEs.setActivado(false);
      banderaEn.setActivado(true);
    }
    
    
    
    
  }

  private void cargarPreferencias() {
    juego.getPreferenciasIdioma();
  }

  private void guardarPreferencas(int idioma) {
    // Any exception from storing the preference is caught and ignored, so the flag listener still
    // returns normally.
    try {
      juego.setPreferenciasIdioma(idioma);
    } catch (Exception e) {
    }
  }

  private void crearLogosRS() {
    //instanciadores de logos y su listener
    // Logo facebook
    imgFb = new Image(PermutaWord.MANAGER.get("logos/logo_fb.png", Texture.class));
    // Logos are 60% of a side margin wide. They use setScale rather than setSize, so getWidth and
    // getHeight keep the texture size, and the spacing below multiplies by getScaleY.
    float ancho = ((width - imgTitulo.getWidth()) / 2) *0.6f;
    imgFb.setScale(ancho / imgFb.getWidth());
    // Half the title's x is half the left margin, so the logo is centred in the left margin. Its y
    // is two thirds of the height, the same as the Spanish flag.
    imgFb.setPosition(imgTitulo.getX() / 2 - ancho / 2, height * 2 / 3);

      
    imgFb.addListener(new InputListener() {
      @Override
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Opens a fixed page through the game's abrirUrl.
        juego.abrirUrl("https://social.example/pages/studio");
        return true;
      }
    });

    //Logo twitter
    imgTw = new Image(PermutaWord.MANAGER.get("logos/logo_tw.png", Texture.class));
    imgTw.setScale(ancho / imgTw.getWidth());
    // Each logo is placed one scaled height below the previous one, plus a gap of 10% of that
    // height.
    imgTw.setPosition(imgFb.getX(), imgFb.getY() - imgFb.getHeight()*imgFb.getScaleY() - (imgFb.getHeight()*imgFb.getScaleY())*0.1f);  //<-- ajustar posición
      
    imgTw.addListener(new InputListener() {
      @Override
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        juego.abrirUrl("https://microblog.example/studio");
        return true;
      }
    });

    // Logo youtube
    imgYt = new Image(PermutaWord.MANAGER.get("logos/logo_yt.png", Texture.class));
    imgYt.setScale(ancho / imgYt.getWidth());
    imgYt.setPosition(imgTw.getX(), imgTw.getY() - imgTw.getHeight()*imgTw.getScaleY() - (imgTw.getHeight()*imgTw.getScaleY())*0.1f);  //<-- ajustar posición
    //listener de youtube
    imgYt.addListener(new InputListener() {
      @Override
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        juego.abrirUrl("https://video.example/channel/studio");
        return true;
      }
    });

  }

  @Override
  public void resume() {
    // Reinstalls the multiplexer that pause() removed.
    Gdx.input.setInputProcessor(entradas);
  }

  @Override
  public void pause() {
    // Clearing the processor stops all input while the app is paused.
    Gdx.input.setInputProcessor(null);
  }

  @Override
  public void hide() {
  }

  @Override
  public void dispose() {
    stage.dispose();
    // Also disposes the music shared through the game object.
    juego.Musica.dispose();
  }

  @Override
  public boolean keyDown(int keycode) {
    // BACK exits the app. It returns false, so the stage still receives the key.
    if (keycode == Input.Keys.BACK) {
      Gdx.app.exit();
    }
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
}
