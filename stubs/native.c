/*
 * Stand-in for the native libraries "logger" and "gameui" that AppActivity loads: the game's
 * compiled Cocos2d-x engine and game, which this repository does not hold. The build compiles
 * this empty file into liblogger.so and libgameui.so so that System.loadLibrary succeeds.
 */
