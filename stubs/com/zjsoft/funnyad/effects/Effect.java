package com.zjsoft.funnyad.effects;

/**
 * Stand-in for the maker's funny-ad show effect (not served by any registry). The project passes
 * none.
 */
public interface Effect {
}
