/*
 * Shows a confirmation screen with a message, an accept button and a cancel button, drawn on its
 * own Stage. Callers set the target screens with setPantallaSiguiente and setPantallaAnterior
 * before switching here. Accept goes to pantallaSiguiente, or exits the app when it is null, and
 * cancel returns to pantallaAnterior. show() rebuilds the stage and all actors on every call, and
 * keys reach this screen before the stage.
 */
package zenbeto.juegos.permutaword;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class PantallaSalida extends PantallaAbstracta implements InputProcessor {
    //Caracteristicas de pantalla 
    private float width;
    private float height;
    
    //texturas mensaje
    private Image imgFondo;
    private Image imgAceptar;
    private Image imgCancelar;
    private Label lbTexto;
    
    /**
     * Target screens persist between visits, because show() does not reset them.
     */
    private PantallaAbstracta pantallaAnterior;
    private PantallaAbstracta pantallaSiguiente;
    private Stage stage;
    private InputProcessor entradas;
    
    public PantallaSalida(final PermutaWord juego) {
        super(juego);
    }
    
    @Override
    public void render(float delta) {
        
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act();
        stage.draw();
    }
    
    @Override
    public void show() {
        width = Gdx.graphics.getWidth();
        height =  Gdx.graphics.getHeight();
        stage = new Stage(width, height, true,PermutaWord.SB);
        // This screen handles keys before the stage's actors see any event.
        entradas = new InputMultiplexer(this,stage);
        
        Gdx.input.setInputProcessor(entradas);
        
        // The actors must exist before being added. The adding order is the draw order, so the
        // buttons and text draw over the background.
        crearFondo();
        crearBotones();
        crearTexto();
        
        stage.addActor(imgFondo);
        stage.addActor(lbTexto);
        stage.addActor(imgAceptar);
        stage.addActor(imgCancelar);
        
    }
    
    public void setPantallaAnterior(PantallaAbstracta pantalla){
        pantallaAnterior = pantalla;
    }
    
    public void setPantallaSiguiente(PantallaAbstracta pantalla){
    pantallaSiguiente = pantalla;
    
    }
    
    private void crearTexto(){
       BitmapFont fuente = PermutaWord.MANAGER.get("fuentes/commons.fnt", BitmapFont.class);
       // Looks up the message under the key mensaje_salida in the current language.
       String texto = PermutaWord.BaseDatos.getTexto("mensaje_salida",juego.getIdioma());
       BitmapFont.TextBounds tamFuente = fuente.getBounds("" + texto);
       Label.LabelStyle estilo = new Label.LabelStyle(fuente,Color.BLACK);
       // Scales the font so the single-line message spans 75% of the screen width. For example,
       // 640 unscaled on a 1280 screen gives a scale of 1.5, or 960 wide.
       float escala = (width*0.75f) / tamFuente.width;
       lbTexto = new Label("" + texto, estilo);
       lbTexto.setFontScale(escala);
       lbTexto.setWrap(false);
       // Sizes the label from its scaled text bounds so the centring below uses the real size.
       lbTexto.setHeight(lbTexto.getTextBounds().height);
       lbTexto.setWidth(lbTexto.getTextBounds().width);
       // Centres the label horizontally and places its bottom half its own height above the
       // screen's middle.
       lbTexto.setPosition(width/2 - lbTexto.getWidth()/2,height/2 + lbTexto.getHeight()/2);

    }
    private void crearFondo() {
        TextureRegion fondo = new TextureRegion(PermutaWord.MANAGER.get("pantalla_salida_fondo.png", Texture.class), 1024, 577);
        imgFondo = new Image(fondo);
        imgFondo.setFillParent(true);
    }
    
    private void crearBotones(){
        imgAceptar = new Image(PermutaWord.MANAGER.get("botones/boton_aceptar.png", Texture.class));
        
        // The accept button becomes 10% of the screen width. The cancel button gets the same
        // factor, so its size follows its own texture.
        float escala = (width*0.1f)/imgAceptar.getWidth();
        imgAceptar.setSize(imgAceptar.getWidth()*escala, imgAceptar.getHeight()*escala);
        // The buttons are centred at one quarter and three quarters of the width, 100 units above
        // the bottom.
        imgAceptar.setPosition(width/4 - imgAceptar.getWidth()/2, 100);
        System.out.println(escala);
        imgAceptar.addListener(new InputListener(){
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                   // With no next screen set, accepting exits the app.
                   if(pantallaSiguiente == null)
                    Gdx.app.exit();
                else
                   juego.setScreen(pantallaSiguiente);
                   return true;
                }
            });
            
            imgCancelar = new Image(PermutaWord.MANAGER.get("botones/boton_cancelar.png", Texture.class));
                
        imgCancelar.setSize(imgCancelar.getWidth()*escala, imgCancelar.getHeight()*escala);
        imgCancelar.setPosition(3*width/4 - imgCancelar.getWidth()/2, 100);
        imgCancelar.addListener(new InputListener(){
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                   juego.setScreen(pantallaAnterior);     
                   return true;
                }
            });
            
        }
    
    
    @Override
    public void hide() {
    }
    
    @Override
    public void dispose() {
        
    }
    
    @Override
    public boolean keyDown(int keycode) {
        // Any key switches to juego.SALIDA. It returns false, so the stage also receives the key.
        juego.setScreen(juego.SALIDA);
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
        // Clearing the processor stops all input while paused, and resume() reinstalls the
        // multiplexer.
        Gdx.input.setInputProcessor(null);
    }
    
    @Override
    public void resume() {
        Gdx.input.setInputProcessor(entradas);
    }
    
}
