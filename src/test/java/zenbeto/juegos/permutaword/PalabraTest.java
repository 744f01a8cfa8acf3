/*
 * Unit tests of Palabra, a word whose letters are rotated to match a target. A rotation shifts
 * every letter. A raised letter keeps its slot for one rotation and then drops. At most one letter
 * can be up, and only one already in its correct slot.
 */
package zenbeto.juegos.permutaword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PalabraTest {

	/**
	 * Builds a Palabra for the target and sets its current letter order directly, so each test
	 * starts from a known arrangement.
	 */
	private static Palabra palabra(String adivinar, String juego) {
		Palabra palabra = new Palabra(adivinar);
		palabra.setPalabraJuego(juego);
		return palabra;
	}

	@Test
	public void rotationsMoveEveryLetterWhenNoneIsRaised() {
		Palabra palabra = palabra("ABCD", "BCDA");
		// BCDA shifted left gives CDAB; two right shifts give BCDA, then ABCD, which matches the
		// target.
		palabra.rotarIzquierda();
		assertEquals("CDAB", palabra.getPalabraJuego());
		palabra.rotarDerecha();
		palabra.rotarDerecha();
		assertEquals("ABCD", palabra.getPalabraJuego());
		assertTrue(palabra.esAcertada());
	}

	@Test
	public void raisedLetterKeepsItsSlotForOneRotation() {
		Palabra palabra = palabra("ABCDE", "AECDB");
		palabra.subirCaracter(0);
		assertEquals(0, palabra.getIndiceCaracterArriba());
		// With A fixed in slot 0, the other letters ECDB shift left to CDBE, giving ACDBE.
		palabra.rotarIzquierda();
		assertEquals("ACDBE", palabra.getPalabraJuego());
		assertEquals(-1, palabra.getIndiceCaracterArriba());

		palabra = palabra("ABCDE", "EBCAD");
		palabra.subirCaracter(2);
		// With C fixed in slot 2, the letters E, B, A, D in slots 0, 1, 3 and 4 shift right to D,
		// E, B, A, giving DECBA.
		palabra.rotarDerecha();
		assertEquals("DECBA", palabra.getPalabraJuego());
		assertEquals(-1, palabra.getIndiceCaracterArriba());
	}

	@Test
	public void onlyOneCorrectLetterRises() {
		Palabra palabra = palabra("ABCDE", "AECDB");
		// Slot 1 holds E, but the target has B there, so it stays down.
		palabra.subirCaracter(1);
		assertEquals(-1, palabra.getIndiceCaracterArriba());
		palabra.subirCaracter(2);
		palabra.subirCaracter(3);
		assertEquals(2, palabra.getIndiceCaracterArriba());
		assertEquals('C', palabra.getCaracterArriba());
		assertFalse(palabra.esAcertada());
	}
}
