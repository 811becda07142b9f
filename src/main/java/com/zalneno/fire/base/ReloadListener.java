/*
 * Callback interface with a single reload() method for asking an owner to load again.
 */
package com.zalneno.fire.base;

public interface ReloadListener {
    void reload();
}
