package com.naef.jnlua;

/**
 * Stand-in for JNLua's native Lua state, which no served package gives: the interfaces here only
 * name the type and call none of its members.
 */
public class LuaState {
}
