/*
 * Declares an empty class with no fields or methods.
 */
package es.zentetec.meteogalicia.database.room;

public class RoomFavorite {
}
