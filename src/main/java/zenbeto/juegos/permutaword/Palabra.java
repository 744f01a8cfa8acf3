/*
 * Keeps a target word and a scrambled game word that the player rotates one position left or right
 * until the two match. A letter already in its right place can first be lifted with subirCaracter.
 * The next rotation, in either direction, turns every other letter around the lifted one while it
 * stays put, then drops it again. letraCorrecta and esAcertada compare the two strings at one
 * position or as a whole.
 */
package zenbeto.juegos.permutaword;

public class Palabra {

    private String palabraAdivinar;
    private StringBuilder palabraJuego;
    /**
     * -1 means no letter is lifted; otherwise it holds the index of the lifted letter in
     * palabraJuego.
     */
    private int indCaracterArriba; 

    public Palabra(String palabraAdivinar) {
        this.palabraAdivinar = palabraAdivinar;
        palabraJuego = new StringBuilder("ALMRAIE");
        indCaracterArriba = -1;
    }

    private StringBuilder rotarDerecha(StringBuilder palabra) {

        int lon = palabra.length();
        // Moves the last character to the front, e.g. ABCD gives DABC.
        return new StringBuilder(palabra.charAt(lon - 1) + palabra.substring(0, lon - 1));
    }

    private int aleatorio(int desde, int hasta) {
        return (int) (Math.random() * (hasta - desde + 1) + desde);
    }

    private StringBuilder rotarIzquierda(StringBuilder palabra) {

        int lon = palabra.length();
        // Moves the first character to the end, e.g. ABCD gives BCDA.
        return new StringBuilder(palabra.substring(1, lon) + palabra.charAt(0));
    }

    public void rotarIzquierda() {

        if (indCaracterArriba >= 0) {

            // el caracter levantado se queda en su sitio mientras rotan los demas
            char caracterArriba = palabraJuego.charAt(indCaracterArriba);
            // With ABCD and index 1 lifted, removing B gives ACD, rotating gives CDA, and
            // reinserting B at 1 gives CBDA.
            palabraJuego = rotarIzquierda(palabraJuego.deleteCharAt(indCaracterArriba)).insert(indCaracterArriba, caracterArriba);
            indCaracterArriba = -1;
        } else {
            palabraJuego = rotarIzquierda(palabraJuego);
        }
    }

    public void rotarDerecha() {

        if (indCaracterArriba >= 0) {

            // el caracter levantado se queda en su sitio mientras rotan los demas
            char caracterArriba = palabraJuego.charAt(indCaracterArriba);
            // Same example rotating right: ACD becomes DAC, and reinserting B at 1 gives DBAC.
            palabraJuego = rotarDerecha(palabraJuego.deleteCharAt(indCaracterArriba)).insert(indCaracterArriba, caracterArriba);
            indCaracterArriba = -1;
        } else {
            palabraJuego = rotarDerecha(palabraJuego);
        }

    }

    public boolean letraCorrecta(int pos) {
        return palabraJuego.charAt(pos) == palabraAdivinar.charAt(pos);
    }

    public boolean esAcertada() {
        return palabraJuego.toString().equals(palabraAdivinar);
    }

    public String getPalabraAdivinar() {
        return palabraAdivinar;
    }

    public void setPalabraAdivinar(String palabraAdivinar) {
        this.palabraAdivinar = palabraAdivinar;
    }

    public void subirCaracter(int pos) {

        // Ignored while another letter is lifted, or when the letter at pos does not already match
        // the target.
        if (indCaracterArriba == -1 && letraCorrecta(pos)) {
            indCaracterArriba = pos;
        }

    }

    public int getIndiceCaracterArriba() {
        return indCaracterArriba;
    }

    /**
     * Call only while a letter is lifted; with index -1 charAt throws.
     */
    public char getCaracterArriba() {
        return palabraJuego.charAt(indCaracterArriba);
    }
    
    public String getPalabraJuego(){
        return palabraJuego.toString();
    }
    
    public void setPalabraJuego(String palabraJuego){
        this.palabraJuego=new StringBuilder(palabraJuego);
    }

}
