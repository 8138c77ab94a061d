/*
 * Builds two fixed lookup tables that map integer keys to VariantList objects. Each VariantList
 * wraps an ordered list of ValueLabel entries, and each entry pairs a slash-separated label with
 * an integer. Every list is created once as a private static field. Static initializer blocks,
 * which Java runs after the fields declared above them, then register the lists into the two
 * public maps. Callers go through routinesFor, which returns the second table only for program id
 * 22 and the first table for every other id, and then look up a key in the returned map. Both maps
 * are shared HashMap instances, so an entry added or replaced through either one changes what
 * every later lookup returns.
 */
package workout.homeworkouts.workouttrainer.utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import workout.homeworkouts.workouttrainer.model.ValueLabel;
import workout.homeworkouts.workouttrainer.model.VariantList;

/**
 * Has only static members and no constructor besides the implicit one. All of its state is built
 * while the class is being initialized, before any caller can reach routinesFor or either map.
 */
public class RoutineCatalog {
    /**
     * Labels in this table follow the form 1/<n>/<k>, where k counts the entries of the list. This
     * list has two entries, and both carry 1000. Arrays.asList gives a fixed-size list in the
     * order written, so the position of an entry is its place in the sequence.
     */
    private static final VariantList routine0 = new VariantList(
            Arrays.asList(
                    new ValueLabel("1/0/1", 1000),
                    new ValueLabel("1/0/2", 1000)
            )
    );

    /**
     * Four entries, each 1000, numbered 1 to 4 in order. This is the most common four-entry shape
     * in the table: routine24, routine8, routine10, routine169, routine150, routine127, routine90,
     * routine153 and routine81 repeat it with their own middle number.
     */
    private static final VariantList routine129 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/129/1", 1000), new ValueLabel("1/129/2", 1000), new ValueLabel("1/129/3", 1000), new ValueLabel("1/129/4", 1000)
            )
    );

    private static final VariantList routine24 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/24/1", 1000), new ValueLabel("1/24/2", 1000), new ValueLabel("1/24/3", 1000), new ValueLabel("1/24/4", 1000)
            )
    );

    private static final VariantList routine258 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/61/1", 300), new ValueLabel("1/61/2", 300), new ValueLabel("1/61/3", 300), new ValueLabel("1/61/4", 300)
            )
    );

    /**
     * Four entries, each 300. That value appears only here and in the list registered under key
     * 258.
     */
    private static final VariantList routine136 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/136/1", 300), new ValueLabel("1/136/2", 300), new ValueLabel("1/136/3", 300), new ValueLabel("1/136/4", 300)
            )
    );

    /**
     * Six entries, each 200, numbered 1 to 6. routine138 below has the same count and value, and
     * only its labels differ.
     */
    private static final VariantList routine137 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/137/1", 200), new ValueLabel("1/137/2", 200), new ValueLabel("1/137/3", 200), new ValueLabel("1/137/4", 200), new ValueLabel("1/137/5", 200), new ValueLabel("1/137/6", 200)
            )
    );

    private static final VariantList routine138 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/138/1", 200), new ValueLabel("1/138/2", 200), new ValueLabel("1/138/3", 200), new ValueLabel("1/138/4", 200), new ValueLabel("1/138/5", 200), new ValueLabel("1/138/6", 200)
            )
    );

    private static final VariantList routine8 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/8/1", 1000), new ValueLabel("1/8/2", 1000), new ValueLabel("1/8/3", 1000), new ValueLabel("1/8/4", 1000)
            )
    );

    private static final VariantList routine10 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/10/1", 1000), new ValueLabel("1/10/2", 1000), new ValueLabel("1/10/3", 1000), new ValueLabel("1/10/4", 1000)
            )
    );

    private static final VariantList routine78 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/78/1", 1000), new ValueLabel("1/78/2", 1000)
            )
    );

    private static final VariantList routine76 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/76/1", 1000), new ValueLabel("1/76/2", 1000)
            )
    );

    private static final VariantList routine69 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/69/1", 1000), new ValueLabel("1/69/2", 1000)
            )
    );

    /**
     * Single-entry list; a VariantList here can hold as few as one ValueLabel.
     */
    private static final VariantList routine11 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/11/1", 1000)
            )
    );

    private static final VariantList routine139 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/139/1", 1000), new ValueLabel("1/139/2", 1000)
            )
    );

    private static final VariantList routine75 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/75/1", 1000), new ValueLabel("1/75/2", 1000)
            )
    );

    private static final VariantList routine85 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/85/1", 1000), new ValueLabel("1/85/2", 1000)
            )
    );

    /**
     * Eleven entries numbered 1 to 11, each paired with 400. Only routine19 is longer.
     */
    private static final VariantList routine26 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/26/1", 400), new ValueLabel("1/26/2", 400), new ValueLabel("1/26/3", 400), new ValueLabel("1/26/4", 400), new ValueLabel("1/26/5", 400), new ValueLabel("1/26/6", 400), new ValueLabel("1/26/7", 400), new ValueLabel("1/26/8", 400), new ValueLabel("1/26/9", 400), new ValueLabel("1/26/10", 400), new ValueLabel("1/26/11", 400)
            )
    );

    private static final VariantList routine48 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/48/1", 1000), new ValueLabel("1/48/2", 1000)
            )
    );

    /**
     * The suffixes run 1, 2, 3, 4, 3, 2, going up and back down. The repeated labels are separate
     * entries, so the list holds six items but only four distinct labels. Removing either copy of
     * a repeated label changes the sequence, not just a duplicate.
     */
    private static final VariantList routine140 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/140/1", 200), new ValueLabel("1/140/2", 200), new ValueLabel("1/140/3", 200), new ValueLabel("1/140/4", 200), new ValueLabel("1/140/3", 200), new ValueLabel("1/140/2", 200)
            )
    );

    /**
     * Mixed values within one list: the first entry carries 800 and the second 1000. The entries
     * of a list therefore need not share a value.
     */
    private static final VariantList routine98 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/134/1", 800), new ValueLabel("1/134/2", 1000)
            )
    );

    /**
     * Both entries carry 2000. The second map holds a different list under the same key 141, and
     * routinesFor decides which of the two a caller receives.
     */
    private static final VariantList routine141 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/141/1", 2000), new ValueLabel("1/141/2", 2000)
            )
    );

    private static final VariantList routine142 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/142/1", 1000)
            )
    );

    private static final VariantList routine65 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/65/1", 1000), new ValueLabel("1/65/2", 1000)
            )
    );

    private static final VariantList routine143 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/143/2", 1000)
            )
    );

    private static final VariantList routine169 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/169/1", 1000), new ValueLabel("1/169/2", 1000), new ValueLabel("1/169/3", 1000), new ValueLabel("1/169/4", 1000)
            )
    );

    private static final VariantList routine198 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/198/1", 1000)
            )
    );

    /**
     * The label suffixes run 1, 2, 3, 2, 1, 5, 6, 5, so the sequence turns back on itself twice.
     * Every entry with suffix 2 or 5 carries 200 and every other entry carries 600, so the values
     * alternate 600, 200 across all eight positions.
     */
    private static final VariantList routine146 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/146/1", 600), new ValueLabel("1/146/2", 200), new ValueLabel("1/146/3", 600), new ValueLabel("1/146/2", 200), new ValueLabel("1/146/1", 600), new ValueLabel("1/146/5", 200), new ValueLabel("1/146/6", 600), new ValueLabel("1/146/5", 200)
            )
    );

    /**
     * Eight entries numbered 1 to 8, each 500.
     */
    private static final VariantList routine27 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/27/1", 500), new ValueLabel("1/27/2", 500), new ValueLabel("1/27/3", 500), new ValueLabel("1/27/4", 500), new ValueLabel("1/27/5", 500), new ValueLabel("1/27/6", 500), new ValueLabel("1/27/7", 500), new ValueLabel("1/27/8", 500)
            )
    );

    /**
     * Eight distinct labels with values alternating 500 and 200: odd suffixes carry 500 and even
     * suffixes carry 200.
     */
    private static final VariantList routine133 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/133/1", 500), new ValueLabel("1/133/2", 200), new ValueLabel("1/133/3", 500), new ValueLabel("1/133/4", 200), new ValueLabel("1/133/5", 500), new ValueLabel("1/133/6", 200), new ValueLabel("1/133/7", 500), new ValueLabel("1/133/8", 200)
            )
    );

    private static final VariantList routine144 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/144/1", 1000)
            )
    );

    private static final VariantList routine39 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/39/1", 1000), new ValueLabel("1/39/2", 1000)
            )
    );

    /**
     * The suffixes are 1, 2, 3, 2 with values 500, 200, 600, 200, so label 2 appears second and
     * fourth with the same value. routine47 has exactly this shape, while routine51 and routine50
     * keep the values but use a distinct fourth label.
     */
    private static final VariantList routine49 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/49/1", 500), new ValueLabel("1/49/2", 200), new ValueLabel("1/49/3", 600), new ValueLabel("1/49/2", 200)
            )
    );

    private static final VariantList routine47 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/47/1", 500), new ValueLabel("1/47/2", 200), new ValueLabel("1/47/3", 600), new ValueLabel("1/47/2", 200)
            )
    );

    /**
     * The values 500, 200, 600, 200 match routine49, but the four labels are all distinct here
     * (suffixes 1 to 4).
     */
    private static final VariantList routine51 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/51/1", 500), new ValueLabel("1/51/2", 200), new ValueLabel("1/51/3", 600), new ValueLabel("1/51/4", 200)
            )
    );

    private static final VariantList routine50 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/50/1", 500), new ValueLabel("1/50/2", 200), new ValueLabel("1/50/3", 600), new ValueLabel("1/50/4", 200)
            )
    );

    private static final VariantList routine63 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/63/1", 1000), new ValueLabel("1/63/2", 1000)
            )
    );

    /**
     * Two entries where the second value is three times the first: 1000 then 3000. routine152 has
     * the same pair of values.
     */
    private static final VariantList routine149 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/149/1", 1000), new ValueLabel("1/149/2", 3000)
            )
    );

    private static final VariantList routine150 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/150/1", 1000), new ValueLabel("1/150/2", 1000), new ValueLabel("1/150/3", 1000), new ValueLabel("1/150/4", 1000)
            )
    );

    private static final VariantList routine127 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/127/1", 1000), new ValueLabel("1/127/2", 1000), new ValueLabel("1/127/3", 1000), new ValueLabel("1/127/4", 1000)
            )
    );

    private static final VariantList routine151 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/151/1", 1000), new ValueLabel("1/151/2", 1000)
            )
    );

    /**
     * Four entries, each 200, numbered 1 to 4.
     */
    private static final VariantList routine33 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/33/1", 200), new ValueLabel("1/33/2", 200), new ValueLabel("1/33/3", 200), new ValueLabel("1/33/4", 200)
            )
    );

    private static final VariantList routine28 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/28/1", 1000), new ValueLabel("1/28/2", 1000)
            )
    );

    /**
     * Six entries, each 200, numbered 1 to 6. This is the same shape as routine137 and routine138.
     */
    private static final VariantList routine15 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/15/1", 200), new ValueLabel("1/15/2", 200), new ValueLabel("1/15/3", 200), new ValueLabel("1/15/4", 200), new ValueLabel("1/15/5", 200), new ValueLabel("1/15/6", 200)
            )
    );

    /**
     * Ten entries, each 150. 150 is the smallest value used in this file, and apart from this list
     * it appears only in two entries of routine159.
     */
    private static final VariantList routine40 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/40/1", 150), new ValueLabel("1/40/2", 150), new ValueLabel("1/40/3", 150), new ValueLabel("1/40/4", 150), new ValueLabel("1/40/5", 150), new ValueLabel("1/40/6", 150), new ValueLabel("1/40/7", 150), new ValueLabel("1/40/8", 150), new ValueLabel("1/40/9", 150), new ValueLabel("1/40/10", 150)
            )
    );

    private static final VariantList routine152 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/152/1", 1000), new ValueLabel("1/152/2", 3000)
            )
    );

    private static final VariantList routine35 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/35/1", 1000)
            )
    );

    private static final VariantList routine1 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/1/1", 1000), new ValueLabel("1/1/2", 1000)
            )
    );

    /**
     * Six distinct labels with values 400, 200, 400, 400, 200, 400. The 200 entries sit at
     * positions two and five.
     */
    private static final VariantList routine12 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/12/1", 400), new ValueLabel("1/12/2", 200), new ValueLabel("1/12/3", 400), new ValueLabel("1/12/4", 400), new ValueLabel("1/12/5", 200), new ValueLabel("1/12/6", 400)
            )
    );

    /**
     * Values alternate 600 and 500 across four distinct labels.
     */
    private static final VariantList routine55 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/55/1", 600), new ValueLabel("1/55/2", 500), new ValueLabel("1/55/3", 600), new ValueLabel("1/55/4", 500)
            )
    );

    private static final VariantList routine3 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/3/1", 1000)
            )
    );

    private static final VariantList routine90 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/90/1", 1000), new ValueLabel("1/90/2", 1000), new ValueLabel("1/90/3", 1000), new ValueLabel("1/90/4", 1000)
            )
    );

    private static final VariantList routine153 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/153/1", 1000), new ValueLabel("1/153/2", 1000), new ValueLabel("1/153/3", 1000), new ValueLabel("1/153/4", 1000)
            )
    );

    private static final VariantList routine62 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/62/1", 1000), new ValueLabel("1/62/2", 1000)
            )
    );

    private static final VariantList routine20 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/20/1", 1000), new ValueLabel("1/20/2", 1000)
            )
    );

    /**
     * Entries are kept in the order written, not sorted by suffix. The suffixes read 1, 2, 1, 8,
     * 5, 6, 7, 4, so label 1 occurs twice and suffix 8 comes before suffix 4. The two entries with
     * suffixes 8 and 4 carry 1500, and the rest carry 1000.
     */
    private static final VariantList routine23 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/23/1", 1000), new ValueLabel("1/23/2", 1000), new ValueLabel("1/23/1", 1000), new ValueLabel("1/23/8", 1500), new ValueLabel("1/23/5", 1000), new ValueLabel("1/23/6", 1000), new ValueLabel("1/23/7", 1000), new ValueLabel("1/23/4", 1500)
            )
    );

    private static final VariantList routine154 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/154/1", 1000)
            )
    );

    private static final VariantList routine4 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/4/1", 1000), new ValueLabel("1/4/2", 1000)
            )
    );

    private static final VariantList routine29 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/29/1", 1000)
            )
    );

    /**
     * Eight distinct labels with the values 1000, 500, 500, 1000 repeated twice. The sequence is
     * symmetric within each half of four.
     */
    private static final VariantList routine71 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/71/1", 1000), new ValueLabel("1/71/2", 500), new ValueLabel("1/71/3", 500), new ValueLabel("1/71/4", 1000), new ValueLabel("1/71/5", 1000), new ValueLabel("1/71/6", 500), new ValueLabel("1/71/7", 500), new ValueLabel("1/71/8", 1000)
            )
    );

    /**
     * Four entries, each 600.
     */
    private static final VariantList routine7 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/7/1", 600), new ValueLabel("1/7/2", 600), new ValueLabel("1/7/3", 600), new ValueLabel("1/7/4", 600)
            )
    );

    private static final VariantList routine81 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/81/1", 1000), new ValueLabel("1/81/2", 1000), new ValueLabel("1/81/3", 1000), new ValueLabel("1/81/4", 1000)
            )
    );

    /**
     * The suffixes are 1, 2, 1, 4 with values 1000, 3000, 1000, 3000. The first and third entries
     * are the same label with the same value.
     */
    private static final VariantList routine155 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/155/1", 1000), new ValueLabel("1/155/2", 3000), new ValueLabel("1/155/1", 1000), new ValueLabel("1/155/4", 3000)
            )
    );

    /**
     * The suffixes are 1, 2, 3, 2 with values 1000, 200, 1000, 200. Label 2 returns as the last
     * entry.
     */
    private static final VariantList routine128 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/128/1", 1000), new ValueLabel("1/128/2", 200), new ValueLabel("1/128/3", 1000), new ValueLabel("1/128/2", 200)
            )
    );

    /**
     * Eight entries numbered 1 to 8, each 1000.
     */
    private static final VariantList routine22 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/22/1", 1000), new ValueLabel("1/22/2", 1000), new ValueLabel("1/22/3", 1000), new ValueLabel("1/22/4", 1000), new ValueLabel("1/22/5", 1000), new ValueLabel("1/22/6", 1000), new ValueLabel("1/22/7", 1000), new ValueLabel("1/22/8", 1000)
            )
    );

    private static final VariantList routine156 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/156/1", 1000), new ValueLabel("1/156/2", 1000)
            )
    );

    private static final VariantList routine157 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/157/1", 1000), new ValueLabel("1/157/2", 1000)
            )
    );

    /**
     * All eight entries carry 1000, and the suffixes run 1, 2, 3, 2, 1, 6, 7, 6. The list is two
     * up-and-back runs, so it has only five distinct labels.
     */
    private static final VariantList routine158 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/158/1", 1000), new ValueLabel("1/158/2", 1000), new ValueLabel("1/158/3", 1000), new ValueLabel("1/158/2", 1000), new ValueLabel("1/158/1", 1000), new ValueLabel("1/158/6", 1000), new ValueLabel("1/158/7", 1000), new ValueLabel("1/158/6", 1000)
            )
    );

    private static final VariantList routine2 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/2/1", 1000), new ValueLabel("1/2/2", 1000)
            )
    );

    private static final VariantList routine21 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/21/1", 1000), new ValueLabel("1/21/2", 1000)
            )
    );

    /**
     * The values follow the pattern 500, 500, 150, 400 twice. Labels 1 and 2 open both halves,
     * while the third and fourth entries switch from suffixes 3 and 4 to 7 and 8.
     */
    private static final VariantList routine159 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/159/1", 500), new ValueLabel("1/159/2", 500), new ValueLabel("1/159/3", 150), new ValueLabel("1/159/4", 400), new ValueLabel("1/159/1", 500), new ValueLabel("1/159/2", 500), new ValueLabel("1/159/7", 150), new ValueLabel("1/159/8", 400)
            )
    );

    /**
     * Six entries numbered 1 to 6, each 1000.
     */
    private static final VariantList routine160 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/160/1", 1000), new ValueLabel("1/160/2", 1000), new ValueLabel("1/160/3", 1000), new ValueLabel("1/160/4", 1000), new ValueLabel("1/160/5", 1000), new ValueLabel("1/160/6", 1000)
            )
    );

    private static final VariantList routine42 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/42/1", 1000), new ValueLabel("1/42/2", 1000)
            )
    );

    /**
     * Twelve entries numbered 1 to 12, each 500. This is the longest list in the file.
     */
    private static final VariantList routine19 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/19/1", 500), new ValueLabel("1/19/2", 500), new ValueLabel("1/19/3", 500), new ValueLabel("1/19/4", 500), new ValueLabel("1/19/5", 500), new ValueLabel("1/19/6", 500), new ValueLabel("1/19/7", 500), new ValueLabel("1/19/8", 500), new ValueLabel("1/19/9", 500), new ValueLabel("1/19/10", 500), new ValueLabel("1/19/11", 500), new ValueLabel("1/19/12", 500)
            )
    );

    private static final VariantList routine16 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/16/1", 1000)
            )
    );

    /**
     * The labels of this list use 56 as their middle number. The list is registered under both key
     * 77 and key 56, so those two keys return the same instance.
     */
    private static final VariantList routine77 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/56/1", 1000), new ValueLabel("1/56/2", 1000)
            )
    );

    private static final VariantList routine89 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/89/1", 1000), new ValueLabel("1/89/2", 1000)
            )
    );

    private static final VariantList routine79 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/79/1", 1000), new ValueLabel("1/79/2", 1000)
            )
    );

    private static final VariantList routine18 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/18/1", 1000), new ValueLabel("1/18/2", 1000)
            )
    );

    /**
     * The suffixes run 1, 2, 3, 4, 3, 2 with values 800, 200, 200, 800, 200, 200. Labels 2 and 3
     * carry 200 each time they appear.
     */
    private static final VariantList routine163 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/163/1", 800), new ValueLabel("1/163/2", 200), new ValueLabel("1/163/3", 200), new ValueLabel("1/163/4", 800), new ValueLabel("1/163/3", 200), new ValueLabel("1/163/2", 200)
            )
    );

    private static final VariantList routine162 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/162/1", 1000)
            )
    );

    /**
     * Four distinct labels with values alternating 1000 and 500.
     */
    private static final VariantList routine164 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/164/1", 1000), new ValueLabel("1/164/2", 500), new ValueLabel("1/164/3", 1000), new ValueLabel("1/164/4", 500)
            )
    );

    private static final VariantList routine165 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/165/1", 1000), new ValueLabel("1/165/2", 1000)
            )
    );

    private static final VariantList routine17 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/17/1", 1000), new ValueLabel("1/17/2", 1000)
            )
    );

    private static final VariantList routine36 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/36/1", 1000)
            )
    );

    /**
     * Six entries, each 500.
     */
    private static final VariantList routine166 = new VariantList(
            Arrays.asList(
            new ValueLabel("1/166/2", 500), new ValueLabel("1/166/3", 500), new ValueLabel("1/166/4", 500), new ValueLabel("1/166/6", 500), new ValueLabel("1/166/7", 500), new ValueLabel("1/166/8", 500)
            )
    );

    /**
     * Lists named alternateRoutine use a 0/ prefix in place of 1/. They are registered only in
     * alternateRoutinesByKey, so a caller reaches them only through routinesFor(22).
     */
    private static final VariantList alternateRoutine201 = new VariantList(
            Arrays.asList(
            new ValueLabel("0/201/1", 1000)
            )
    );

    /**
     * Single entry carrying 800. Every other single-entry list in the second map carries 1000.
     */
    private static final VariantList alternateRoutine202 = new VariantList(
            Arrays.asList(
            new ValueLabel("0/202/1", 800)
            )
    );

    /**
     * Four distinct labels alternating 1000 and 2000. For key 141 this list replaces routine141,
     * which has two entries of 2000, whenever the caller asked for program 22.
     */
    private static final VariantList alternateRoutine141 = new VariantList(
            Arrays.asList(
            new ValueLabel("0/141/1", 1000), new ValueLabel("0/141/2", 2000), new ValueLabel("0/141/3", 1000), new ValueLabel("0/141/4", 2000)
            )
    );

    /**
     * Same single-entry shape as routine144, but with a 0/ label. A lookup of key 144 therefore
     * gives a different label depending on which map routinesFor returned.
     */
    private static final VariantList alternateRoutine144 = new VariantList(
            Arrays.asList(
            new ValueLabel("0/144/1", 1000)
            )
    );

    /**
     * Also stored under key 198, which routinesByKey holds as well, so the selected map decides
     * which label a caller gets for that key.
     */
    private static final VariantList alternateRoutine198 = new VariantList(
            Arrays.asList(
            new ValueLabel("0/198/1", 1000)
            )
    );

    private static final VariantList alternateRoutine199 = new VariantList(
            Arrays.asList(
            new ValueLabel("0/199/1", 1000)
            )
    );

    private static final VariantList alternateRoutine200 = new VariantList(
            Arrays.asList(
            new ValueLabel("0/200/1", 1000)
            )
    );

    private static final VariantList alternateRoutine197 = new VariantList(
            Arrays.asList(
            new ValueLabel("0/197/1", 1000)
            )
    );

    private static final VariantList alternateRoutine196 = new VariantList(
            Arrays.asList(
            new ValueLabel("0/196/1", 1000)
            )
    );

    private static final VariantList alternateRoutine203 = new VariantList(
            Arrays.asList(
            new ValueLabel("0/203/1", 1000)
            )
    );

    private static final VariantList alternateRoutine204 = new VariantList(
            Arrays.asList(
            new ValueLabel("0/204/1", 1000)
            )
    );

    /**
     * Filled once by the static block that follows. HashMap.get returns null for a key that was
     * never put, for example 5 or 130, so callers must handle a missing routine.
     */
    public static final Map<Integer, VariantList> routinesByKey = new HashMap<>();
    static {
        // These puts must stay below the field declarations. Static initializers run in textual
        // order, so a put moved above a field would store null for that key.
        routinesByKey.put(0, routine0);
        routinesByKey.put(129, routine129);
        routinesByKey.put(24, routine24);
        routinesByKey.put(258, routine258);
        routinesByKey.put(136, routine136);
        routinesByKey.put(137, routine137);
        routinesByKey.put(138, routine138);
        routinesByKey.put(8, routine8);
        routinesByKey.put(10, routine10);
        routinesByKey.put(78, routine78);
        routinesByKey.put(76, routine76);
        routinesByKey.put(69, routine69);
        routinesByKey.put(139, routine139);
        routinesByKey.put(75, routine75);
        routinesByKey.put(85, routine85);
        routinesByKey.put(26, routine26);
        routinesByKey.put(48, routine48);
        routinesByKey.put(140, routine140);
        routinesByKey.put(98, routine98);
        // Key 141 is also present in alternateRoutinesByKey with a different list, so the value a
        // caller sees for it depends on the map routinesFor chose.
        routinesByKey.put(141, routine141);
        routinesByKey.put(142, routine142);
        routinesByKey.put(65, routine65);
        routinesByKey.put(143, routine143);
        routinesByKey.put(144, routine144);
        routinesByKey.put(169, routine169);
        routinesByKey.put(198, routine198);
        routinesByKey.put(146, routine146);
        routinesByKey.put(133, routine133);
        routinesByKey.put(27, routine27);
        routinesByKey.put(39, routine39);
        routinesByKey.put(49, routine49);
        routinesByKey.put(47, routine47);
        routinesByKey.put(51, routine51);
        routinesByKey.put(50, routine50);
        routinesByKey.put(63, routine63);
        routinesByKey.put(149, routine149);
        routinesByKey.put(150, routine150);
        routinesByKey.put(151, routine151);
        routinesByKey.put(33, routine33);
        routinesByKey.put(28, routine28);
        routinesByKey.put(15, routine15);
        routinesByKey.put(40, routine40);
        routinesByKey.put(152, routine152);
        routinesByKey.put(12, routine12);
        routinesByKey.put(3, routine3);
        routinesByKey.put(35, routine35);
        routinesByKey.put(90, routine90);
        routinesByKey.put(153, routine153);
        routinesByKey.put(29, routine29);
        routinesByKey.put(55, routine55);
        routinesByKey.put(62, routine62);
        routinesByKey.put(20, routine20);
        routinesByKey.put(23, routine23);
        routinesByKey.put(154, routine154);
        routinesByKey.put(4, routine4);
        routinesByKey.put(71, routine71);
        routinesByKey.put(7, routine7);
        routinesByKey.put(81, routine81);
        routinesByKey.put(155, routine155);
        routinesByKey.put(128, routine128);
        routinesByKey.put(22, routine22);
        routinesByKey.put(156, routine156);
        routinesByKey.put(157, routine157);
        routinesByKey.put(158, routine158);
        routinesByKey.put(21, routine21);
        routinesByKey.put(159, routine159);
        routinesByKey.put(160, routine160);
        routinesByKey.put(42, routine42);
        routinesByKey.put(19, routine19);
        routinesByKey.put(16, routine16);
        routinesByKey.put(77, routine77);
        routinesByKey.put(89, routine89);
        routinesByKey.put(79, routine79);
        routinesByKey.put(162, routine162);
        routinesByKey.put(163, routine163);
        routinesByKey.put(18, routine18);
        routinesByKey.put(164, routine164);
        routinesByKey.put(165, routine165);
        routinesByKey.put(17, routine17);
        routinesByKey.put(36, routine36);
        routinesByKey.put(166, routine166);
        // Keys 1, 2, 11 and 127 are registered after the rest. HashMap ignores insertion order, so
        // this position does not affect lookups or iteration order.
        routinesByKey.put(1, routine1);
        routinesByKey.put(2, routine2);
        routinesByKey.put(11, routine11);
        routinesByKey.put(127, routine127);
        routinesByKey.put(56, routine77); // 56 shares the entry of 77
    }

    /**
     * Second catalog, returned by {@link #routinesFor(int)} for id 22.
     */
    public static final Map<Integer, VariantList> alternateRoutinesByKey = new HashMap<>();
    static {
        // Keys 141, 144 and 198 also exist in routinesByKey, and the lists here differ from those.
        // For example, key 141 gives four entries (1000, 2000, 1000, 2000) here but two (2000,
        // 2000) there.
        alternateRoutinesByKey.put(199, alternateRoutine199);
        alternateRoutinesByKey.put(200, alternateRoutine200);
        alternateRoutinesByKey.put(201, alternateRoutine201);
        alternateRoutinesByKey.put(202, alternateRoutine202);
        alternateRoutinesByKey.put(203, alternateRoutine203);
        alternateRoutinesByKey.put(204, alternateRoutine204);
        alternateRoutinesByKey.put(141, alternateRoutine141);
        alternateRoutinesByKey.put(198, alternateRoutine198);
        alternateRoutinesByKey.put(144, alternateRoutine144);
        alternateRoutinesByKey.put(197, alternateRoutine197);
        alternateRoutinesByKey.put(196, alternateRoutine196);
    }

    /**
     * Returns {@link #alternateRoutinesByKey} for id 22, otherwise {@link #routinesByKey}.
     */
    public static Map<Integer, VariantList> routinesFor(int programId) {
        // Only the exact value 22 selects the second map; 0, negative values and every other int
        // return routinesByKey. The returned map is the shared static instance itself. For
        // example, routinesFor(22).get(141) yields alternateRoutine141 and routinesFor(7).get(141)
        // yields routine141, while routinesFor(22).get(0) is null because key 0 exists only in the
        // first map.
        return (programId == 22) ? alternateRoutinesByKey : routinesByKey;
    }
}
