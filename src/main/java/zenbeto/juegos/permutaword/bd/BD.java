package zenbeto.juegos.permutaword.bd;

import com.badlogic.gdx.sql.Database;
import com.badlogic.gdx.sql.DatabaseCursor;
import com.badlogic.gdx.sql.DatabaseFactory;
import com.badlogic.gdx.sql.SQLiteGdxException;

import java.util.ArrayList;

import zenbeto.juegos.permutaword.PermutaWord;

public class BD {

    /** Crea una conexion a la base de datos y la devuelve */
    private Database conectar(){
        // Conecta con la base de datos del juego
        Database dbHandler = DatabaseFactory.getNewDatabase(PermutaWord.DATABASE_NAME, PermutaWord.DATABASE_VERSION, null, null);
        dbHandler.setupDatabase();

        try {
            // An open failure is only printed; the handle is still returned.
            dbHandler.openOrCreateDatabase();
        } catch (SQLiteGdxException e) {
            e.printStackTrace();
        }

        return dbHandler;
    }

    /** Duplica las comillas simples para usar el texto dentro de un literal SQL */
    private String escapar(String texto) {
        // Standard SQL quote doubling: O'x becomes O''x. Null passes through unchanged.
        return texto == null ? null : texto.replace("'", "''");
    }

    /**
     * Obtiene una palabra de forma aleatoria con la longitud solicitada
     * entre las que aún no se han jugado. Devuelve nulo si ya no hay palabras.
     *
     * @return la palabra conseguida o null si no quedan palabras sin jugar
     */
    public String getPalabra(int idioma, int longitud){
        Database dbHandler = conectar();

        DatabaseCursor cursor = null;
        try {
            // Returns null once every word of the language is played, at any length; this check
            // opens a separate connection of its own.
            if (getNumeroPalabrasSinGanar(idioma) == 0){
                dbHandler.closeDatabase();
                return null;
            }
            // longitud and idioma are ints, so they go into the SQL text as plain numbers.
            cursor = dbHandler.rawQuery("SELECT palabra FROM palabras " +
                    "WHERE length(palabra)=" + longitud + " AND jugada = 0 AND idioma = " + idioma +
                    " order by length(palabra)");

        } catch (SQLiteGdxException e) {
            e.printStackTrace();
        }

        ArrayList<String> palabras = new ArrayList<String>();
        while (cursor.next()){
            palabras.add(cursor.getString(0));
        }
        cursor.close();
        // Obtiene una palabra al azar y se asegura de cerrar la conexion
        String s = null;
        // Empty when no unplayed word of that length remains; the result is then null.
        if (!palabras.isEmpty()) {
            int n = aleatorio(0, palabras.size() - 1);
            s = palabras.get(n);
        }
        try {
            dbHandler.closeDatabase();
        } catch (SQLiteGdxException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Marca una palabra como jugada
     */
    public String setJugada(String palabra, int idioma){
        Database dbHandler = conectar();
        try {
            // Matches the exact word within one language; the word passed in is returned as-is.
            dbHandler.execSQL("UPDATE palabras SET jugada = 1 WHERE palabra = '" +
                    escapar(palabra) + "' AND idioma = " + idioma);
        } catch (SQLiteGdxException e) {
            e.printStackTrace();
        }
        try {
            dbHandler.closeDatabase();
        } catch (SQLiteGdxException e) {
            e.printStackTrace();
        }
        return palabra;
    }

    /**
     * Obtiene el número de palabras que aún no se han jugado
     */
    public int getNumeroPalabrasSinGanar(int idioma){
        Database dbHandler = conectar();

        DatabaseCursor c = null;
        try {
            c = dbHandler.rawQuery("select count(*) from palabras where jugada = 0 AND idioma = " + idioma);
        } catch (SQLiteGdxException e) {
            e.printStackTrace();
        }
        // count(*) always yields exactly one row.
        c.next();
        int count = c.getInt(0);
        c.close();

        try {
            dbHandler.closeDatabase();
        } catch (SQLiteGdxException e) {
            e.printStackTrace();
        }

        return count;
    }

    /**
     * Obtiene el número de palabras que ya se han jugado
     */
    public int getNumeroPalabrasGanadas(int idioma){
        Database dbHandler = conectar();

        DatabaseCursor c = null;
        try {
            c = dbHandler.rawQuery("select count(*) from palabras where jugada = 1 AND idioma=" + idioma);
        } catch (SQLiteGdxException e) {
            e.printStackTrace();
        }
        c.next();
        int count = c.getInt(0);
        c.close();

        try {
            dbHandler.closeDatabase();
        } catch (SQLiteGdxException e) {
            e.printStackTrace();
        }

        return count;
    }

    /**
     * Resetea las palabras jugadas para poder jugarlas todas de nuevo
     */
    public void reset(int idioma){
        Database dbHandler = conectar();

        try {
            // Only this language's words become playable again.
            dbHandler.execSQL("update palabras set jugada = 0 where idioma=" + idioma);
        } catch (SQLiteGdxException e) {
            e.printStackTrace();
        }

        try {
            dbHandler.closeDatabase();
        } catch (SQLiteGdxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Obtiene el total de palabras en la base de datos
     */
    public int getNumeroPalabrasTotal(int idioma){
        Database dbHandler = conectar();

        DatabaseCursor c = null;
        try {
            c = dbHandler.rawQuery("select count(*) from palabras where idioma = " + idioma);
        } catch (SQLiteGdxException e) {
            e.printStackTrace();
        }
        c.next();
        int count = c.getInt(0);
        c.close();

        try {
            dbHandler.closeDatabase();
        } catch (SQLiteGdxException e) {
            e.printStackTrace();
        }

        return count;
    }

    /**
     * Obtiene el texto con el nombre indicado
     */
    public String  getTexto(String nombre, int idioma){
        Database dbHandler = conectar();
        DatabaseCursor cursor = null;
        try {
            cursor = dbHandler.rawQuery("select texto from textos " +
                    "where nombre LIKE '" + escapar(nombre) + "' and idioma = " + idioma);
        } catch (SQLiteGdxException e) {
            e.printStackTrace();
        }

        cursor.next();
        String texto = cursor.getString(0);
        cursor.close();

        try {
            dbHandler.closeDatabase();
        } catch (SQLiteGdxException e) {
            e.printStackTrace();
        }
        return texto;
    }

    /** Devuelve un número aleatorio dentro del rango indicado */
    private int aleatorio(int desde, int hasta) {
        // Math.random is in [0, 1), so both ends are inclusive, e.g. 0..4 → random*5 truncated to
        // 0..4.
        return (int) (Math.random() * (hasta - desde + 1) + desde);
    }
}
