/*
 * Android host activity that embeds the libGDX game view in a layout with an ad banner at the
 * bottom, and serves the game's IOperations requests. Work that touches Android views goes through
 * a Handler as message codes: banner visibility, interstitials, dialogs and the Facebook feed.
 * mostrarMensaje stores its title and text in fields before posting. Preferences share one private
 * SharedPreferences group, and error reports are posted to a server. Facebook sharing uses the
 * native share dialog when it can be shown, otherwise a web feed dialog once a session is open.
 */
package zenbeto.juegos.permutaword;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class MainActivity extends AndroidApplication implements IActivityRequestHandler,
IOperations{

	private RelativeLayout layout;
	private AdView viewBanner;
	private InterstitialAd viewInterstitialAd;
	private PostFacebook post;
	/**
	 * Endpoint that logError posts its URL-encoded form to.
	 */
	private final String urlError = "http://registro.example/permutaword/pwerror.php";
	/**
	 * Dispatches the IOperations codes; messages run on the looper of the thread that created the
	 * activity, so the view and dialog calls below happen there whatever thread posted the code.
	 * Unknown codes are ignored.
	 */
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PUBLISH_FEED_DIALOG:
				publishFeedDialog();
				break;
			case HIDE_BANNER:
				viewBanner.setVisibility(View.GONE);
				break;
			case SHOW_BANNER:
				viewBanner.setVisibility(View.VISIBLE);
				break;	
			case CARGAR_INTERSTITIAL:
				cargarPublicidadIntersicial();
				break;
			case MOSTRAR_INTERSTITIAL:
				mostrarPublicidadIntersicial();
				break;
			// Reads the fields set by mostrarMensaje or by the catch block in onCreate, so they
			// must be assigned before the message is sent.
			case MOSTRAR_MENSAJE:
				mostrarMensajeHandler(tituloMensaje, mensaje);
				break;	
			default:
				break;
			}
		}
	};
	// Facebook
	private UiLifecycleHelper uiHelper;
	/**
	 * Once a session reaches an opened state, requests the current user asynchronously and then
	 * posts PUBLISH_FEED_DIALOG; the user and response are not inspected, so the dialog is queued
	 * whether or not that request succeeded.
	 */
	private Session.StatusCallback mFacebookCallback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			if (state.isOpened()) {
				Request.newMeRequest(session, new Request.GraphUserCallback() {

					@Override
					public void onCompleted(GraphUser user, Response response) {
						MainActivity.this.handler.sendEmptyMessage(PUBLISH_FEED_DIALOG);
					}
				}).executeAsync();
			} 
		}
	};
	/**
	 * Ad unit identifiers for the bottom banner and the interstitial.
	 */
	public static final String ID_BANNER = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static final String ID_ANUNCIO_INTERSICIAL_STRING = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
	/**
	 * Title and text for the next MOSTRAR_MENSAJE; two calls made before the handler runs both
	 * show the latest values.
	 */
	private String tituloMensaje;
	private String mensaje;
	private AndroidApplicationConfiguration config;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Order matters: the layout must exist before publicidadBanner adds the banner and sets
		// the content view, and uiHelper must exist before the lifecycle callbacks below use it.
		// Any exception is shown in the message dialog with its message as text.
		try {
			super.onCreate(savedInstanceState);
			config = new AndroidApplicationConfiguration();
			crearLayout();
			// Crear vista para la publicidad
			publicidadBanner();
			configurarShareFB(savedInstanceState);
		} catch (Exception e) {
			tituloMensaje = "Error";
			mensaje = e.getMessage();
			handler.sendEmptyMessage(MOSTRAR_MENSAJE);
		}
	}


	@Override
	public void logError(String error) {
		// ### Enviar el error al servidor
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(urlError);
		List <NameValuePair> nvps = new ArrayList <NameValuePair>();
		nvps.add(new BasicNameValuePair("version", Build.VERSION.RELEASE));
		// ### el procesador
		String infoProcessador = Build.BRAND+";"+
				Build.CPU_ABI+";"+
				Build.DEVICE+";"+
				Build.HARDWARE;
		nvps.add(new BasicNameValuePair("procesador", infoProcessador));		
		nvps.add(new BasicNameValuePair("error", error));
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(nvps));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// ### Leer la respuesta del servidor
		try {
			HttpResponse response = httpClient.execute(httpPost);
			StatusLine statusline = response.getStatusLine();
			if (statusline.getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entityResp = response.getEntity();

				InputStream content = entityResp.getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(content));
				String line;
				String texto="";
				while ((line = reader.readLine()) != null){
					texto+=line;
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached after a reply or after a caught protocol or I/O error, releasing the client's
		// connections.
		httpClient.getConnectionManager().shutdown();
	}

	@Override
	public void abrirUrl(String url) {
		// Opens the URL in whichever app handles ACTION_VIEW for it; startActivity throws if no
		// app can.
		Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(myIntent);
	}

	/**
	 * requestWindowFeature must come before any content is set, which is why this runs before
	 * publicidadBanner calls setContentView. The game view is added first, so the banner added
	 * later draws above it.
	 */
	private void crearLayout() {
		layout = new RelativeLayout(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		// Passes this activity as both constructor arguments of the game.
		View gameView = initializeForView(new PermutaWord(this, this), config);
		layout.addView(gameView);
	}	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards results to uiHelper so a pending native share dialog reports success or error;
		// both outcomes are only logged.
		callbackShareDialog(requestCode, resultCode, data);
	}


	private void callbackShareDialog(int requestCode, int resultCode, Intent data) {
		uiHelper.onActivityResult(requestCode, resultCode, data, new FacebookDialog.Callback() {
			@Override
			public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
				Gdx.app.log("Activity", String.format("Error: %s", error.toString()));
			}

			@Override
			public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
				Gdx.app.log("Activity", "Success!");
			}
		});
	}


	private void configurarShareFB(Bundle savedInstanceState) {
		// Created without a status callback; sessions opened for the web feed path use
		// mFacebookCallback instead.
		uiHelper = new UiLifecycleHelper(this, null);
		uiHelper.onCreate(savedInstanceState);
	}


	@Override
	public void handlerOp(int op) {
		// Callable from any thread: it only posts the code, and the handler runs the matching
		// action later.
		handler.sendEmptyMessage(op);
	}


	@Override
	public int getPreferenciasIdioma() {
		// ### Leer el grupo de preferencias en modo privado
		SharedPreferences settings = getSharedPreferences("MisPreferencias",MODE_PRIVATE);
		// Returns PermutaWord.EN when no language has been stored.
		return settings.getInt("idioma", PermutaWord.EN);
	}


	@Override
	public void setPreferenciasIdioma(int idioma) {
		// ### Preferencias de usuario, el id de idioma
		// ### Leer el grupo de preferencias en modo privado
		SharedPreferences settings = getSharedPreferences("MisPreferencias",MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("idioma", idioma);
		// ### Guardar los cambios
		editor.commit();			
	}


	/**
	 * Shows a dialog whose single confirm button only dismisses it.
	 */
	private void mostrarMensajeHandler(String title, String mensaje) {
		new AlertDialog.Builder(this)
		.setTitle(title)
		.setMessage(mensaje)
		.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) { 
			}
		})
		.show();
	}


	@Override
	public void mostrarMensaje(String titulo, String msg) {
		this.tituloMensaje = titulo;
		this.mensaje = msg;
		handler.sendEmptyMessage(MOSTRAR_MENSAJE);
	}


	/**
	 * Builds a smart-size banner and starts loading it in the background. It anchors the banner to
	 * the bottom of the layout with a dark grey background, then makes the whole layout the
	 * content view. Must run after crearLayout.
	 */
	private void publicidadBanner() {
		// Configurar la vista contenedora para el banner
		viewBanner = new AdView(this);
		viewBanner.setAdUnitId(ID_BANNER);
		viewBanner.setAdSize(AdSize.SMART_BANNER);
		AdRequest adRequest = new AdRequest.Builder().build();
		// Start loading the ad in the background.
		viewBanner.loadAd(adRequest);
		// Ubicar el view
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout.addView(viewBanner, adParams);
		viewBanner.setBackgroundColor(MainActivity.this.getResources().getColor(android.R.color.darker_gray));
		setContentView(layout);
	}
	
	
	/**
	 * Creates a new interstitial on each call and starts loading it; it can be shown only after
	 * loading finishes.
	 */
	private void cargarPublicidadIntersicial() {
		viewInterstitialAd = new InterstitialAd(this);
		viewInterstitialAd.setAdUnitId(ID_ANUNCIO_INTERSICIAL_STRING);
		AdRequest adRequest = new AdRequest.Builder().build();
		viewInterstitialAd.loadAd(adRequest);
	}
	
	
	/**
	 * Returns whether the ad was shown; while it is still loading nothing happens.
	 * CARGAR_INTERSTITIAL must be handled first, since only that sets viewInterstitialAd.
	 */
	private boolean mostrarPublicidadIntersicial() {
		boolean res = false;
		if (viewInterstitialAd.isLoaded()) {
			viewInterstitialAd.show();			
			res = true;
		}
		return res;
	}

	@Override
	public void setPreferencia(String parametro, int valor) {
		// Same group as the language setting, so a parametro of "idioma" replaces the stored
		// language.
		SharedPreferences settings = getSharedPreferences("MisPreferencias",MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(parametro, valor);
		editor.commit();
	}


	@Override
	public int getPreferenciaInt(String parametro) {
		SharedPreferences settings = getSharedPreferences("MisPreferencias",MODE_PRIVATE);
		// Returns 0 for keys never stored.
		return settings.getInt(parametro, 0);		
	}


	@Override
	public void setPostFacebook(String link, String appName, String caption, String description,
			String picture) {
		// Keeps one PostFacebook and replaces all five fields on later calls;
		// compartirFeedFacebook does nothing until this has run once.
		if (post == null) {
			post = new PostFacebook(link, appName, caption, description, picture);
		} else {
			post.setLink(link);
			post.setAppName(appName);
			post.setCaption(caption);
			post.setDescription(description);
			post.setPicture(picture);
		}
	}


	@Override
	public void compartirFeedFacebook() {
		// Prefers the native share dialog, tracked by uiHelper so onActivityResult can report it.
		// Without it, an already open session goes straight to the web feed dialog. Otherwise a
		// session is opened and mFacebookCallback queues the feed dialog once it opens. Any
		// exception is logged and dropped.
		try {
			if (post != null) {
				boolean canPresentShareDialog = FacebookDialog.canPresentShareDialog(getApplicationContext(), 
						FacebookDialog.ShareDialogFeature.SHARE_DIALOG);
				if (canPresentShareDialog) {
					FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(this)
					.setLink(post.getLink())
					.setApplicationName(post.getAppName())
					.setCaption(post.getCaption())
					.setDescription(post.getDescription())
					.setPicture(post.getPicture())
					.build();
					uiHelper.trackPendingDialogCall(shareDialog.present());	            
				} else if (Session.getActiveSession() != null && Session.getActiveSession().isOpened()) {  
					// We have a valid session  
					MainActivity.this.handler.sendEmptyMessage(PUBLISH_FEED_DIALOG);  
				} else {  
					Session session = Session.getActiveSession(); 
					// A session that is neither opened nor closed is reused for a read request;
					// otherwise a new active session is opened with the login UI allowed.
					if (!session.isOpened() && !session.isClosed()) {  
						session.openForRead(new Session.OpenRequest(this).setCallback(mFacebookCallback));  
					} else {  
						Session.openActiveSession(this, true, mFacebookCallback);  
					}  
				}
			}
		} catch (Exception e) {
			Gdx.app.log("error facebook conexion", e.getMessage());
		}
	}


	@SuppressWarnings("unused")
	private String getKeyHash() {
		PackageInfo info;
		try {
			info = getPackageManager().getPackageInfo("zenbeto.juegos.permutaword", PackageManager.GET_SIGNATURES);
			Signature[] signs = info.signatures;
			if (signs.length == 0) {
				return null;
			}
			Signature sign = signs[0];
			MessageDigest md = MessageDigest.getInstance("SHA");
			md.update(sign.toByteArray());
			return Base64.encodeToString(md.digest(), 0);
		} catch (PackageManager.NameNotFoundException e) {

		} catch (NoSuchAlgorithmException e) {

		}
		return null;
	}

	/**
	 * Share using the web-based Feed Dialog of the active session and
	 * show a toast with the result.
	 */
	private void publishFeedDialog() {
		// Fills the dialog from post, so setPostFacebook must have run before PUBLISH_FEED_DIALOG
		// is handled; the dialog uses the active session.
		Bundle params = new Bundle();
		params.putString("name", post.getAppName());
		params.putString("caption", post.getCaption());
		params.putString("description", post.getDescription());
		params.putString("link", post.getLink());
		params.putString("picture", post.getPicture());

		WebDialog feedDialog = (
				new WebDialog.FeedDialogBuilder(this,
						Session.getActiveSession(),
						params))
						.setOnCompleteListener(new WebDialog.OnCompleteListener() {

							@Override
							public void onComplete(Bundle values,
									FacebookException error) {
								// With no error, a missing post_id means the dialog closed without
								// posting and is reported as cancelled.
								if (error == null) {
									// When the story is posted, echo the success
									// and the post Id.
									final String postId = values.getString("post_id");
									if (postId != null) {
										Toast.makeText(getApplicationContext(),
												"Published!",
												Toast.LENGTH_SHORT).show();
									} else {
										// User cancelled.
										Toast.makeText(getApplicationContext(), 
												"Publish cancelled", 
												Toast.LENGTH_SHORT).show();
									}
								} else if (error instanceof FacebookOperationCanceledException) {
									// User cancelled.
									Toast.makeText(getApplicationContext(), 
											"Publish cancelled", 
											Toast.LENGTH_SHORT).show();  	    			            	    					    	    			        

								} else {
									// Generic, ex: network error
									Toast.makeText(getApplicationContext(), 
											"Error posting story", 
											Toast.LENGTH_SHORT).show();
								}
							}

						})
						.build();
		feedDialog.show();
	}


	@Override
	public void copyDataBase(String nombreBaseDatos) throws Exception {
		//Open your local db as the input stream
		InputStream myInput = getAssets().open(nombreBaseDatos);
		// ### crear el directorio por si no existe
		File databaseDirectory = new File(getDatabasePath(nombreBaseDatos).getParent()+"/");
		// The database path's parent directory may not exist yet, so it is created before the
		// output stream is opened.
		databaseDirectory.mkdirs();
		File outFile = new File(databaseDirectory, nombreBaseDatos);
		//Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFile);
		//transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream, ending the loop; for example, a 2500-byte asset is
		// copied as 1024, 1024 and 452 bytes.
		while ((length = myInput.read(buffer))>0){
			myOutput.write(buffer, 0, length);
		}
		//Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}


	@Override
	protected void onResume() {
		// Each lifecycle callback is forwarded to uiHelper so Facebook sessions and pending
		// dialogs follow the activity's state.
		super.onResume();
		uiHelper.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}

	@Override
	public void onPause() {
		super.onPause();
		uiHelper.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
	}

}
