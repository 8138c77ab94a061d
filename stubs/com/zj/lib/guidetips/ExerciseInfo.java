package com.zj.lib.guidetips;

import java.util.List;

/**
 * Stand-in for the maker's exercise-library record (not served by any registry): one exercise of
 * the project's asset exercise_library.json.
 */
public class ExerciseInfo {
    public String name;
    public String details;
    public String videoUrl;
    /** The exercise's coaching tips, in the order they are given. */
    public List<GuideTip> tips;
}
