// Stand-in for the data-binding mapper that this library's build generates. The library binds no
// layout of its own, so its mapper maps nothing beyond the base adapters' mapper that it extends.
package com.dylanc.viewbinding.base;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
