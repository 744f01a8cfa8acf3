/*
 * Robolectric tests that start MainActivity and drive the PermutaWord it made through its Android
 * hooks. These cover the banner and interstitial ops of handlerOp, preferences, alert dialogs,
 * opening URLs, and copying the bundled SQLite database and querying it through BD. They also
 * cover posting an error report to a local HTTP server and sharing a score. setUp builds a fresh
 * activity before each test. Steps whose effect is checked on views or dialogs are followed by
 * ShadowLooper.idleMainLooper, so work posted to the main thread has run before the asserts.
 */
package zenbeto.juegos.permutaword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import zenbeto.juegos.permutaword.bd.BD;

/**
 * The Android side as the program joins it: MainActivity built by Robolectric, the PermutaWord it
 * made, and BD on the database the activity copied from the shipped assets.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;
	private PermutaWord juego;

	@Before
	public void setUp() {
		// libGDX 0.9.9 has no Arm natives; the game never renders here, so it needs none.
		GdxNativesLoader.disableNativesLoading = true;
		// setup() takes the activity through create, start and resume, so the game view and banner
		// exist before any test runs.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The cast holds only while the activity hands a PermutaWord to libGDX.
		juego = (PermutaWord) activity.getApplicationListener();
		// Runs whatever the activity posted to the main looper during start-up.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void startShowsGameViewAndBannerDrivenByOps() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		RelativeLayout layout = (RelativeLayout) content.getChildAt(0);
		// Two children: the game view first, then the AdView banner, which starts hidden.
		assertEquals(2, layout.getChildCount());
		View banner = layout.getChildAt(1);
		assertTrue(banner instanceof AdView);
		assertEquals(View.GONE, banner.getVisibility());

		// The looper is idled after each op so the posted visibility change has happened before
		// the check.
		juego.handlerOp(IOperations.SHOW_BANNER);
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, banner.getVisibility());
		juego.handlerOp(IOperations.HIDE_BANNER);
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, banner.getVisibility());

		// Loading comes before showing; after both, the test takes the latest dialog as the shown
		// ad.
		juego.handlerOp(IOperations.CARGAR_INTERSTITIAL);
		juego.handlerOp(IOperations.MOSTRAR_INTERSTITIAL);
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void preferencesKeepLanguageAndValues() {
		// A fresh install reports language 1 and the English prefix; after setting ES, both
		// getters follow.
		assertEquals(1, juego.getPreferenciasIdioma());
		assertEquals(PermutaWord.PREFIJO_EN, juego.getIdiomaString());
		juego.setPreferenciasIdioma(PermutaWord.ES);
		assertEquals(PermutaWord.ES, juego.getPreferenciasIdioma());
		assertEquals(PermutaWord.PREFIJO_ES, juego.getIdiomaString());

		// An unset record reads 0. A value set through the game lands in the MisPreferencias
		// SharedPreferences file, which the last assert reads directly.
		assertEquals(0, juego.getPreferenciaInt(PermutaWord.PREFERENCIA_RECORD_ES));
		juego.setPreferencia(PermutaWord.PREFERENCIA_RECORD_ES, 40);
		assertEquals(40, juego.getPreferenciaInt(PermutaWord.PREFERENCIA_RECORD_ES));
		assertEquals(40, activity.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE)
				.getInt(PermutaWord.PREFERENCIA_RECORD_ES, 0));
	}

	@Test
	public void messageShowsDialogWithTitleAndText() {
		juego.mostrarMensaje("Aviso", "Texto del aviso");
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Aviso", shadowOf(dialog).getTitle());
		assertEquals("Texto del aviso", shadowOf(dialog).getMessage());
	}

	@Test
	public void urlOpensView() {
		// Nothing is opened here: the shadow records the ACTION_VIEW intent the game starts, and
		// the test inspects it.
		juego.abrirUrl("https://video.example/channel/studio");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://video.example/channel/studio", intent.getDataString());
	}

	@Test
	public void copiedDatabaseServesUnplayedWordsAndTexts() throws Exception {
		// After the copy, the database file exists in the activity's database path and BD is read
		// from PermutaWord.BaseDatos.
		juego.copiarBD();
		assertTrue(activity.getDatabasePath(PermutaWord.DATABASE_NAME).exists());
		BD bd = PermutaWord.BaseDatos;
		int es = PermutaWord.ES;
		// The Spanish list holds exactly NUMERO_PALABRAS_A_JUGAR words. Marking one 6-letter word
		// played gives 1 won and 49 unwon, so that total is 50. English counts are kept apart.
		assertEquals(PantallaJuego.NUMERO_PALABRAS_A_JUGAR, bd.getNumeroPalabrasTotal(es));

		String palabra = bd.getPalabra(es, 6);
		assertEquals(6, palabra.length());
		bd.setJugada(palabra, es);
		assertEquals(1, bd.getNumeroPalabrasGanadas(es));
		assertEquals(49, bd.getNumeroPalabrasSinGanar(es));
		assertEquals(0, bd.getNumeroPalabrasGanadas(PermutaWord.EN));
		// reset(es) brings the Spanish won count back to zero.
		bd.reset(es);
		assertEquals(0, bd.getNumeroPalabrasGanadas(es));
		assertEquals("Do you really want to leave?", bd.getTexto(PermutaWord.TXT_MENSAJE_SALIDA, PermutaWord.EN));
	}

	@Test
	public void wordsRunOutByLengthAndTextsStay() throws Exception {
		juego.copiarBD();
		BD bd = PermutaWord.BaseDatos;
		int es = PermutaWord.ES;
		// Each LONGITUD_PALABRAS pair is a length and a count. Playing that many words of that
		// length makes getPalabra return null for it. Once every pair is used, the won count
		// equals NUMERO_PALABRAS_A_JUGAR, length 9 also gives null, and texts can still be read.
		for (int[] longitud : PantallaJuego.LONGITUD_PALABRAS) {
			for (int i = 0; i < longitud[1]; i++) {
				String palabra = bd.getPalabra(es, longitud[0]);
				assertEquals(longitud[0], palabra.length());
				bd.setJugada(palabra, es);
			}
			assertNull(bd.getPalabra(es, longitud[0]));
		}
		assertEquals(PantallaJuego.NUMERO_PALABRAS_A_JUGAR, bd.getNumeroPalabrasGanadas(es));
		assertNull(bd.getPalabra(es, 9));
		assertNotNull(bd.getTexto(PermutaWord.TXT_MENSAJE_SALIDA, es));
	}

	@Test
	public void errorReportPostsItsFields() throws Exception {
		final String[] cuerpo = new String[1];
		// registro.example points at this machine through the JVM hosts file (see pom.xml).
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/permutaword/pwerror.php", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws java.io.IOException {
				// The handler stores the method plus the URL-decoded body in cuerpo[0], so the
				// asserts can read it after the server stops.
				InputStream in = exchange.getRequestBody();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
				cuerpo[0] = exchange.getRequestMethod() + " " + URLDecoder.decode(out.toString("UTF-8"), "UTF-8");
				// A length of -1 sends the 200 with no response body.
				exchange.sendResponseHeaders(200, -1);
				exchange.close();
			}
		});
		server.start();
		try {
			// The test relies on logError having finished its POST when it returns, since the
			// server stops right after and cuerpo[0] is read then.
			juego.logError("fallo de prueba");
		} finally {
			server.stop(0);
		}
		// Passing cuerpo[0] as the message shows the whole body when an assert fails.
		assertTrue(cuerpo[0], cuerpo[0].startsWith("POST "));
		assertTrue(cuerpo[0], cuerpo[0].contains("version="));
		assertTrue(cuerpo[0], cuerpo[0].contains("procesador="));
		assertTrue(cuerpo[0], cuerpo[0].contains("error=fallo de prueba"));
	}

	@Test
	public void scoreShareShowsFeedThenToast() throws Exception {
		juego.copiarBD();
		// 40 is the percentage the shared text reports. The shown dialog carries that text, and
		// dismissing it yields the "Publish cancelled" toast.
		juego.compartirFeedFacebook(40);
		ShadowLooper.idleMainLooper();
		Dialog feed = ShadowDialog.getLatestDialog();
		assertTrue(feed.isShowing());
		ViewGroup content = feed.findViewById(android.R.id.content);
		String texto = ((TextView) content.getChildAt(0)).getText().toString();
		assertTrue(texto, texto.contains("Mi puntuación"));
		assertTrue(texto, texto.contains("He resuelto el 40% de las palabras"));
		feed.dismiss();
		ShadowLooper.idleMainLooper();
		assertEquals("Publish cancelled", ShadowToast.getTextOfLatestToast());
	}
}
