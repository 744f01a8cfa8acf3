/*
 * Marker interface with no members; MainActivity implements it.
 */
package zenbeto.juegos.permutaword;

public interface IActivityRequestHandler {

}
