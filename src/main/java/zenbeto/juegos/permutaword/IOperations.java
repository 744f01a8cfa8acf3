/*
 * Operations the game asks of its Android host: preferences, messages, Facebook sharing, opening
 * URLs, copying the database and error reporting.
 */
package zenbeto.juegos.permutaword;

public interface IOperations {
	/**
	 * Codes for handlerOp; MainActivity posts each one as the what of a Message to its Handler,
	 * which dispatches it.
	 */
	public final int PUBLISH_FEED_DIALOG= 0;
	public final int HIDE_BANNER = 1;
	public final int SHOW_BANNER = 2;	
	public final int CARGAR_INTERSTITIAL = 3;	
	public final int MOSTRAR_INTERSTITIAL = 4;
	public final int MOSTRAR_MENSAJE = 5;
	
	public void handlerOp(int op);
	public int getPreferenciasIdioma();
	public void setPreferenciasIdioma(int idioma);
	public void mostrarMensaje(String titulo, String msg);
	public void setPreferencia(String parametro, int valor);
	public int getPreferenciaInt(String parametro);
	public void setPostFacebook(String link, String appName, String caption, String description, String picture);
	public void compartirFeedFacebook();
	public void abrirUrl(String url);
	public void copyDataBase(String nombreBaseDatos) throws Exception;	
	public void logError(String stackTrace);
}
