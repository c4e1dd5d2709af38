/*
 * Exposes one shared CategoryDefaults instance, built with argument zero.
 */
package app.player.internal;

public interface Constants
{
    static final CategoryDefaults defaultInstance = new CategoryDefaults(0);

}
