// Backend stand-in for the app's REST service (written for this project): games (fsg/...):
// sports, matches, contests (public and private), match config and players, user teams,
// leaderboards, live scores, participants, prize claims, name updates, and quiz games. A small
// data set (two sports, their teams, players, matches, contests, the quiz sport and two quizzes) is made at start.
package backend

fun seedGames(s: Store) {
    val t = now()
    val specs = listOf(
        Triple("Cricket", listOf("Lions", "Tigers"), listOf("BAT" to "Batter", "BAT" to "Batter", "BOWL" to "Bowler", "BOWL" to "Bowler", "AR" to "All-rounder", "WK" to "Wicket keeper")),
        Triple("Football", listOf("Rovers", "United"), listOf("GK" to "Goalkeeper", "DEF" to "Defender", "DEF" to "Defender", "MID" to "Midfielder", "MID" to "Midfielder", "FWD" to "Forward")),
    )
    for ((sportName, teamNames, roles) in specs) {
        val sport = s.sports.add(row("name" to sportName, "slug" to sportName.lowercase(), "icon_url" to s.placeholder("sport $sportName"), "is_active" to 1,
            "empty_state_json" to row("empty_state_text" to "New $sportName matches are coming soon.", "empty_state_title" to "No matches yet",
                "empty_state_image_url" to s.placeholder("empty $sportName"))))
        val teams = teamNames.map { s.teams.add(row("sport_id" to sport.id, "name" to it, "icon_url" to s.placeholder("team $it"))) }
        for (team in teams) roles.forEachIndexed { i, (code, label) ->
            s.players.add(row("sport_id" to sport.id, "team_id" to team.id, "first_name" to "${team.str("name").take(3)}${i + 1}",
                "last_name" to label, "type" to code, "type_label" to label, "credit_value" to 7 + (i % 3) * 2))
        }
        val league = row("id" to sport.id, "name" to "$sportName League", "icon_url" to s.placeholder("league $sportName"))
        // upcoming (registration open), live, completed
        listOf(Triple(t + 86400, t + 86400 + 10800, t - 3600), Triple(t - 1800, t + 9000, t - 86400), Triple(t - 2 * 86400, t - 2 * 86400 + 10800, t - 3 * 86400))
            .forEach { (start, end, regStart) ->
                val m = s.matches.add(row("sport_id" to sport.id, "league" to league, "team1_id" to teams[0].id, "team2_id" to teams[1].id,
                    "match_start_time" to start, "match_end_time" to end, "reg_start_time" to regStart, "reg_end_time" to start,
                    "lineup_out_flag" to (start <= t + 3600)))
                if (start <= t) s.players.where { it.int("sport_id") == sport.id }.forEach { p ->
                    m.map("player_scores")[p.id.toString()] = (hex("${m.id}-${p.id}", 4).toInt(16) % 60) + 5
                }
                s.contests.add(row("match_id" to m.id, "name" to "${teams[0].str("name")} v ${teams[1].str("name")} Grand Contest",
                    "owner_id" to 0, "type" to "public"))
            }
    }
    // The quiz sport: the contests screen shows its tab as the quiz page (slug "games").
    s.sports.add(row("name" to "Games", "slug" to "games", "icon_url" to s.placeholder("sport Games"), "is_active" to 1,
        "empty_state_json" to row("empty_state_text" to "New quizzes are coming soon.", "empty_state_title" to "No quizzes yet",
            "empty_state_image_url" to s.placeholder("empty Games"))))
    s.quizzes.add(row("uuid" to uuid(), "name" to "Cricket Trivia", "top_callout" to "Answer 3 questions", "type" to "webview",
        "asset_url" to s.placeholder("quiz cricket"), "slug" to "cricket", "start_time" to t - 3600, "end_time" to t + 7 * 86400,
        "contest_uuid" to uuid(), "questions" to listOf(
            listOf("How many players are in a cricket team?", "11", "9", "15"),
            listOf("How many balls are in an over?", "6", "8", "5"),
            listOf("What does LBW stand for?", "Leg before wicket", "Long ball wide", "Late bowling warning"))))
    s.quizzes.add(row("uuid" to uuid(), "name" to "Football Trivia", "top_callout" to "Last week's quiz", "type" to "webview",
        "asset_url" to s.placeholder("quiz football"), "slug" to "football", "start_time" to t - 10 * 86400, "end_time" to t - 3 * 86400,
        "contest_uuid" to uuid(), "questions" to listOf(listOf("How long is a football match?", "90 minutes", "60 minutes", "120 minutes"))))
}

private fun prizes(matchId: Int) = listOf(
    row("match_id" to matchId, "start_rank" to 1, "end_rank" to 1, "prize" to "Signed jersey", "image_url" to Store.placeholder("prize jersey")),
    row("match_id" to matchId, "start_rank" to 2, "end_rank" to 3, "prize" to "Match tickets", "image_url" to Store.placeholder("prize tickets")))

private fun sportOf(q: Req, key: String): Row =
    q.params[key]?.let { k -> q.store.sports.first { it.str("slug").equals(k, true) || it.id.toString() == k } } ?: fail(404, "not_found", "Sport not found.")

private fun matchOf(s: Store, id: Int?): Row = s.matches[id] ?: fail(404, "not_found", "Match not found.")

private fun ended(m: Row) = m.int("match_end_time") <= now()
private fun regOpen(m: Row) = now() in m.int("reg_start_time")..m.int("reg_end_time")

private fun Store.squadScore(sq: Row): Int {
    val m = matches[sq.int("match_id")] ?: return 0
    return sq.list("players").sumOf { p ->
        val pm = p as Map<*, *>
        val pid = (asInt(pm["match_squad_id"]) ?: 0) % 1000
        ((asInt(m.map("player_scores")[pid.toString()]) ?: 0) * (asDouble(pm["designation_multiplier"]) ?: 1.0)).toInt()
    }
}

private fun Store.playerModel(m: Row, p: Row, pick: Map<*, *>? = null): Row {
    val team = teams[p.int("team_id")]
    return row("match_squad_id" to m.id * 1000 + p.id, "match_id" to m.id, "player_id" to p.id, "first_name" to p.str("first_name"),
        "last_name" to p.str("last_name"), "player_image" to row("asset_content_type" to "image/png", "asset_rel_url" to placeholder("player ${p.id}")),
        "team_id" to p.int("team_id"), "team_name" to team?.str("name"), "team_icon_url" to team?.str("icon_url"), "type" to p.str("type"),
        "type_label" to p.str("type_label"), "credit_value" to p.int("credit_value"), "playing_status" to "playing",
        "selection_code" to (asStr(pick?.get("selection_code")) ?: p.str("type")), "designation_code" to asStr(pick?.get("designation_code")),
        "designation_multiplier" to (asDouble(pick?.get("designation_multiplier")) ?: 1.0),
        "score" to (asInt(m.map("player_scores")[p.id.toString()]) ?: 0))
}

private fun Store.squadPlayers(sq: Row): List<Row> {
    val m = matches[sq.int("match_id")] ?: return emptyList()
    return sq.list("players").mapNotNull { e -> (e as Map<*, *>).let { pm -> players[(asInt(pm["match_squad_id"]) ?: 0) % 1000]?.let { playerModel(m, it, pm) } } }
}

/** Ranked entries of one match (and contest when given): UserLeaderboardResponseModel / MatchLeaderboardResponseModel. */
private fun Store.board(matchId: Int, contestId: Int?): List<Row> {
    val list = squads.where { it.int("match_id") == matchId && (contestId == null || contestId <= 0 || it.int("contest_id") == contestId) }
        // A participant the owner removed from a private contest leaves its leaderboard.
        .filter { sq -> participants.first { it.int("contest_id") == sq.int("contest_id") && it.int("user_id") == sq.int("user_id") && it.str("participation_status") == "removed" } == null }
        .map { it to squadScore(it) }.sortedByDescending { it.second }
    return list.mapIndexed { i, (sq, score) ->
        val u = users[sq.int("user_id")]
        row("leaderboard_id" to sq.int("contest_id"), "match_id" to matchId, "contest_id" to sq.int("contest_id"), "user_id" to sq.int("user_id"),
            "user_name" to (u?.str("fsg_name") ?: ""), "user_image_url" to (u?.str("display_pic_url") ?: ""), "rank" to i + 1, "score" to score,
            "play_instance" to sq.str("play_instance"), "squad_name" to sq.str("name"), "squad_json" to squadPlayers(sq),
            "prize_claim" to (if (prizeClaims.first { it.int("user_id") == sq.int("user_id") && it.int("match_id") == matchId } != null) 1 else 0),
            "contest_json" to listOf(row("uuid" to sq.int("contest_id").toString())))
    }
}

private fun Store.matchEntry(m: Row, contest: Row?, viewer: Row?): Row {
    val t1 = teams[m.int("team1_id")]
    val t2 = teams[m.int("team2_id")]
    val cid = contest?.id
    val mine = board(m.id, cid).filter { it.int("user_id") == viewer?.id }
    val scores = m.map("player_scores")
    val teamScore = { tid: Int -> players.where { it.int("team_id") == tid }.sumOf { asInt(scores[it.id.toString()]) ?: 0 } }
    // The app's match types: "contest" for a private contest (its card offers the invite), "match" for the public one.
    return row("id" to m.id, "type" to (if (contest?.str("type") == "private") "contest" else "match"), "league" to m["league"],
        "team1" to row("id" to t1?.id, "name" to t1?.str("name"), "icon_url" to t1?.str("icon_url")),
        "team2" to row("id" to t2?.id, "name" to t2?.str("name"), "icon_url" to t2?.str("icon_url")),
        "match_start_time" to m.int("match_start_time"), "match_end_time" to m.int("match_end_time"),
        "reg_start_time" to m.int("reg_start_time"), "reg_end_time" to m.int("reg_end_time"),
        "lineup_out_flag" to m.bool("lineup_out_flag"), "match_end_flag" to ended(m),
        "score" to (if (scores.isEmpty()) "" else "${teamScore(m.int("team1_id"))} - ${teamScore(m.int("team2_id"))}"),
        "prizes" to prizes(m.id),
        "participation_count" to squads.where { it.int("match_id") == m.id && (cid == null || it.int("contest_id") == cid) }.map { it.int("user_id") }.toSet().size.toString(),
        "user_participation_count" to mine.size, "user_leaderboard" to mine.firstOrNull(),
        "contest" to contest?.let { row("id" to it.id, "name" to it.str("name"), "owner_id" to it.int("owner_id")) })
}

private fun Store.contestsFor(m: Row, viewer: Row?): List<Row> = contests.where { c ->
    c.int("match_id") == m.id && (c.str("type") == "public" || (viewer != null && (c.int("owner_id") == viewer.id ||
        participants.first { it.int("contest_id") == c.id && it.int("user_id") == viewer.id && it.str("participation_status") != "removed" } != null)))
}

private fun quizModel(s: Store, g: Row, viewer: Row?): Row {
    val scores = s.quizScores.where { it.str("game_uuid") == g.str("uuid") }.sortedByDescending { it.int("score") }
    val mineIdx = scores.indexOfFirst { it.int("user_id") == viewer?.id }
    val mine = scores.getOrNull(mineIdx)
    return row("uuid" to g.str("uuid"), "name" to g.str("name"), "top_callout" to g.str("top_callout"), "type" to g.str("type"),
        "asset_url" to g.str("asset_url"), "slug" to g.str("slug"), "start_time" to g.int("start_time"), "end_time" to g.int("end_time"),
        "contests" to listOf(row("uuid" to g.str("contest_uuid"), "start_time" to g.int("start_time"), "end_time" to g.int("end_time"))),
        "game_end_flag" to (g.int("end_time") <= now()),
        "prizes" to listOf(row("uuid" to uuid(), "start_rank" to 1, "end_rank" to 3, "prize" to "Fan badge", "image_url" to Store.placeholder("badge"))),
        "total_participants" to scores.size,
        "user_leaderboard" to mine?.let { row("leaderboard_id" to it.id, "game_uuid" to g.str("uuid"), "contest_id" to g.str("contest_uuid"),
            "play_instance" to "1", "user_id" to it.int("user_id"), "user_image_url" to (viewer?.str("display_pic_url") ?: ""),
            "user_name" to (viewer?.str("fsg_name") ?: ""), "rank" to mineIdx + 1, "score" to it.int("score"),
            "contest_json" to listOf(row("uuid" to g.str("contest_uuid")))) })
}

/** Records a prize claim for a finished match where the user ranked in the top three. */
fun Store.claimPrize(me: Row, matchId: Int?, q: Req): Row {
    val won = matches.where { ended(it) && (matchId == null || it.id == matchId) }.firstOrNull { m ->
        board(m.id, null).any { it.int("user_id") == me.id && it.int("rank") <= 3 } && prizeClaims.first { it.int("user_id") == me.id && it.int("match_id") == m.id } == null
    } ?: fail(400, "no_prize", "There is no prize to claim.")
    prizeClaims.add(row("user_id" to me.id, "match_id" to won.id, "name" to q.str("name"), "phone" to q.str("phone"),
        "email" to q.str("email"), "address_json" to q.raw("address_json")))
    notify(me.id, "Your prize claim for match ${won.id} is in. We'll be in touch.", "prize")
    return row("message" to "Prize claimed for match ${won.id}.")
}

fun gamesApi(r: Router) {
    r.get("fsg/sports/") { q ->
        q.store.sports.all().map { row("id" to it.id, "name" to it.str("name"), "slug" to it.str("slug"), "icon_url" to it.str("icon_url"),
            "empty_state_json" to it["empty_state_json"], "is_active" to it.int("is_active")) }
    }
    r.get("fsg/v2/matches/{sportsName}/") { q ->
        val s = q.store
        val sport = sportOf(q, "sportsName")
        s.matches.where { it.int("sport_id") == sport.id && !ended(it) }.sortedBy { it.int("match_start_time") }
            // The public contest of each match, and the private ones the viewer owns or takes part in.
            .flatMap { m -> s.contestsFor(m, q.user).map { s.matchEntry(m, it, q.user) } }
    }
    r.get("fsg/v2/matches/contests/{sportsName}/") { q ->
        val s = q.store
        val sport = sportOf(q, "sportsName")
        val matchId = q.query["match_id"]?.toIntOrNull()
        val contestId = q.query["contest_id"]?.toIntOrNull()?.takeIf { it > 0 }
        s.matches.where { it.int("sport_id") == sport.id && (matchId == null || it.id == matchId) && (matchId != null || !ended(it)) }
            .sortedBy { it.int("match_start_time") }
            .flatMap { m -> s.contestsFor(m, q.user).filter { contestId == null || it.id == contestId }.map { s.matchEntry(m, it, q.user) } }
    }
    r.post("fsg/match/contest/") { q ->
        val me = q.me()
        val s = q.store
        val m = matchOf(s, q.int("match_id"))
        if (!regOpen(m)) fail(400, "registration_closed", "Registration for this match has closed.")
        val name = q.str("contest_name", "name")?.trim() ?: fail(400, "invalid_request", "contest_name is required.")
        val c = s.contests.add(row("match_id" to m.id, "name" to name, "owner_id" to me.id, "type" to "private"))
        s.participants.add(row("match_id" to m.id, "contest_id" to c.id, "user_id" to me.id, "participation_status" to "allowed"))
        s.matchEntry(m, c, me)
    }
    r.get("fsg/v2/matches/completed/{sports}/") { q ->
        val s = q.store
        val sport = sportOf(q, "sports")
        q.paged(s.matches.where { it.int("sport_id") == sport.id && ended(it) }.sortedByDescending { it.int("match_end_time") })
            .map { m -> s.matchEntry(m, s.contests.first { it.int("match_id") == m.id && it.str("type") == "public" }, q.user) }
    }
    r.get("fsg/score/") { q ->
        val s = q.store
        (q.query["match_ids"] ?: "").split(',').mapNotNull { it.trim().toIntOrNull() }.mapNotNull { s.matches[it] }.map { m ->
            val e = s.matchEntry(m, null, null)
            row("match_id" to m.id, "score" to e["score"], "match_end_flag" to ended(m), "status" to when { ended(m) -> "completed"; m.int("match_start_time") <= now() -> "live"; else -> "upcoming" })
        }
    }
    r.get("fsg/matchconfig/{sportsID}/") { q ->
        val s = q.store
        val id = q.id("sportsID")
        val sportId = s.matches[id]?.int("sport_id") ?: id
        val codes = s.players.where { it.int("sport_id") == sportId }.map { it.str("type") to it.str("type_label") }
        val perTeam = codes.size / 2
        row("misc" to listOf(row("rule_type" to "max_players", "rule_value" to perTeam), row("rule_type" to "max_credits", "rule_value" to 100),
                row("rule_type" to "max_per_team", "rule_value" to perTeam - 1)),
            "selection" to codes.distinct().map { (code, label) ->
                row("code" to code, "label" to label, "quantity" to codes.count { it.first == code } / 2, "player_type" to listOf(code)) },
            "designation" to listOf(row("code" to "C", "label" to "Captain", "quantity" to 1, "multiplier" to 2.0, "designation_multiplier" to 2.0),
                row("code" to "VC", "label" to "Vice captain", "quantity" to 1, "multiplier" to 1.5, "designation_multiplier" to 1.5)))
    }
    r.get("fsg/players/{sportsID}/") { q ->
        val s = q.store
        val m = matchOf(s, q.id("sportsID"))
        s.players.where { it.int("team_id") == m.int("team1_id") || it.int("team_id") == m.int("team2_id") }.map { s.playerModel(m, it) }
    }
    r.post("fsg/user/team/") { q ->
        val me = q.me()
        val s = q.store
        val m = matchOf(s, q.int("match_id"))
        if (!regOpen(m)) fail(400, "registration_closed", "Registration for this match has closed.")
        val picks = (q.raw("players") as? List<*>)?.mapNotNull { it as? Map<*, *> } ?: fail(400, "invalid_request", "players is required.")
        val ids = picks.map { asInt(it["match_squad_id"]) ?: 0 }
        val valid = s.players.where { it.int("team_id") == m.int("team1_id") || it.int("team_id") == m.int("team2_id") }.associateBy { m.id * 1000 + it.id }
        if (ids.any { it !in valid } || ids.toSet().size != ids.size) fail(400, "invalid_players", "Pick each player of this match once.")
        val need = valid.size / 2
        if (ids.size != need) fail(400, "invalid_players", "Pick exactly $need players.")
        if (ids.sumOf { valid[it]!!.int("credit_value") } > 100) fail(400, "too_many_credits", "The team uses more than 100 credits.")
        if (picks.count { asStr(it["designation_code"]) == "C" } > 1) fail(400, "invalid_captain", "Pick one captain.")
        val contestId = q.int("contest_id")?.takeIf { it > 0 && s.contests[it]?.int("match_id") == m.id }
            ?: s.contests.first { it.int("match_id") == m.id && it.str("type") == "public" }!!.id
        val instance = q.str("play_instance")
        val existing = instance?.let { pi -> s.squads.first { it.int("user_id") == me.id && it.int("match_id") == m.id && it.str("play_instance") == pi } }
        val sq = existing ?: s.squads.add(row("user_id" to me.id, "match_id" to m.id,
            "play_instance" to (instance ?: "${s.squads.where { it.int("user_id") == me.id && it.int("match_id") == m.id }.size + 1}"),
            "name" to "${me.str("fsg_name")} (T${s.squads.where { it.int("user_id") == me.id && it.int("match_id") == m.id }.size + 1})"))
        sq["contest_id"] = contestId
        sq["players"] = picks.map { LinkedHashMap(it) }
        val c = s.contests[contestId]!!
        if (c.str("type") == "private" && s.participants.first { it.int("contest_id") == c.id && it.int("user_id") == me.id } == null) {
            s.participants.add(row("match_id" to m.id, "contest_id" to c.id, "user_id" to me.id, "participation_status" to "allowed"))
            if (c.int("owner_id") != me.id) s.notify(c.int("owner_id"), "${me.str("fsg_name")} joined ${c.str("name")}.", "contest")
        }
        row("message" to "Team saved.", "play_instance" to sq.str("play_instance"), "id" to sq.id)
    }
    r.get("fsg/leaderboard/players/{match_id}/") { q ->
        val s = q.store
        val m = matchOf(s, q.id("match_id"))
        s.players.where { it.int("team_id") == m.int("team1_id") || it.int("team_id") == m.int("team2_id") }
            .map { s.playerModel(m, it) }.sortedByDescending { it.int("score") }
    }
    r.get("fsg/v2/leaderboard/user/{match_id}/") { q ->
        val me = q.me()
        val contest = q.query["contest_id"]?.toIntOrNull() ?: q.query["lb_id"]?.toIntOrNull()
        q.store.board(q.id("match_id"), contest).filter { it.int("user_id") == me.id }
    }
    r.get("fsg/leaderboard/match/{match_id}/") { q ->
        val contest = q.query["contest_id"]?.toIntOrNull() ?: q.query["lb_id"]?.toIntOrNull()
        q.paged(q.store.board(matchOf(q.store, q.id("match_id")).id, contest))
    }
    r.post("fsg/user/prize/claim/") { q -> q.store.claimPrize(q.me(), q.int("match_id"), q) }
    r.post("fsg/name/update/") { q ->
        val me = q.me()
        val s = q.store
        // A user rename without a value (the app sends it after the profile's display name) takes that display name.
        val value = q.str("new_value", "name", "display_name")?.trim() ?: me.str("display_name").takeIf { it.isNotBlank() && q.query["type"]?.lowercase() == "user" }
            ?: fail(400, "invalid_request", "new_value is required.")
        when (q.query["type"]?.lowercase()) {
            "team", "squad" -> {
                val hit = s.squads.where { it.int("user_id") == me.id && (q.int("match_id") == null || it.int("match_id") == q.int("match_id")) &&
                    (q.str("play_instance") == null || it.str("play_instance") == q.str("play_instance")) }
                if (hit.isEmpty()) fail(404, "not_found", "Team not found.")
                hit.forEach { it["name"] = value }
            }
            "contest" -> {
                val c = s.contests[q.int("contest_id", "id")] ?: fail(404, "not_found", "Contest not found.")
                if (c.int("owner_id") != me.id) fail(403, "forbidden", "Only the contest owner can rename it.")
                c["name"] = value
            }
            else -> me["fsg_name"] = value
        }
        row("message" to "Name updated.")
    }
    r.get("fsg/match/{id}/participants") { q ->
        val s = q.store
        q.me()
        val status = q.query["participation_status"]?.takeIf { it.isNotBlank() }
        val contest = q.query["contest_id"]?.toIntOrNull()
        s.participants.where { it.int("match_id") == q.id() && (contest == null || it.int("contest_id") == contest) && (status == null || it.str("participation_status") == status) }
            .map { p -> val u = s.users[p.int("user_id")]
                row("user_id" to p.int("user_id"), "user_name" to (u?.str("fsg_name") ?: ""), "user_image_url" to (u?.str("display_pic_url") ?: ""),
                    "participation_status" to p.str("participation_status")) }
    }
    r.put("fsg/match/{id}/participants") { q ->
        val me = q.me()
        val s = q.store
        val c = s.contests[q.int("contest_id")]?.takeIf { it.int("match_id") == q.id() } ?: fail(404, "not_found", "Contest not found.")
        if (c.int("owner_id") != me.id) fail(403, "forbidden", "Only the contest owner can manage participants.")
        // participation_status names the list the users are taken from, as the app's edit sheet sends it:
        // its allowed tab sends "allowed" to remove them, its removed tab "removed" to let them back in.
        val status = q.str("participation_status") ?: fail(400, "invalid_request", "participation_status is required.")
        val to = mapOf("allowed" to "removed", "removed" to "allowed")[status] ?: fail(400, "invalid_request", "Unknown participation_status.")
        val ids = idList(q.raw("user_ids"))
        s.participants.where { it.int("contest_id") == c.id && it.int("user_id") in ids && it.int("user_id") != me.id && it.str("participation_status") == status }
            .forEach { it["participation_status"] = to }
        row("message" to "Participants updated.")
    }

    r.get("games/list/") { q -> q.store.quizzes.where { it.int("end_time") > now() }.map { quizModel(q.store, it, q.user) } }
    r.get("games/completed/") { q -> q.paged(q.store.quizzes.where { it.int("end_time") <= now() }).map { quizModel(q.store, it, q.user) } }
}
