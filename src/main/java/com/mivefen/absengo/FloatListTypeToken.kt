/*
 * Gives Gson the full generic type List<Float>, which type erasure otherwise loses.
 */
package com.mivefen.absengo

import com.google.gson.reflect.TypeToken

class FloatListTypeToken : TypeToken<List<Float>>()
