package com.misadex;

/**
 * The module service under the name the audio call views use; its remindEnabled flag is
 * ObdarioModuleServiceImpl's.
 */
public class ModuleServiceImpl extends ObdarioModuleServiceImpl {
}
