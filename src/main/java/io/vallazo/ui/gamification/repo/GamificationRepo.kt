package io.vallazo.ui.gamification.repo

import android.content.Context
import com.walletconnect.AnalyticsLogger

import io.vallazo.commons.AppUtils
import io.vallazo.ui.gamification.data.CompletedMatchListRequestModel
import io.vallazo.ui.gamification.data.LiveScoreRequestModel
import io.vallazo.ui.gamification.data.MatchConfigRequestModel
import io.vallazo.ui.gamification.data.MatchLeaderboardRequestModel
import io.vallazo.ui.gamification.data.MatchListRequestModel
import io.vallazo.ui.gamification.data.MatchPlayerRequestModel
import io.vallazo.ui.gamification.data.PlayerLeaderboardRequestModel
import io.vallazo.ui.gamification.data.QuizCompletedGamesRequestModel
import io.vallazo.ui.gamification.data.SaveUserPlayingSquadRequestModel
import io.vallazo.ui.gamification.data.UserLeaderboardRequestModel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response
import kotlin.coroutines.cancellation.CancellationException
import com.walletconnect.ApiResult
import com.walletconnect.ApiService2
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.ResponseCodes
import com.walletconnect.Success
import com.walletconnect.e56
import com.walletconnect.g56
import com.walletconnect.h56
import com.walletconnect.f56

/**
 * Every method follows the same result shape. g56 holds the response body, e56 holds the status
 * code and the error body's string form, and f56.c is returned for codes in ResponseCodes.sessionExpiredCodes. Any exception
 * thrown while building or sending the request becomes f56.d, so these methods do not throw an
 * Exception subclass other than the CancellationException of a cancelled caller, which they rethrow.
 */
class GamificationRepo(applicationContext: Context,private val mAnalyticsLogger: AnalyticsLogger, private val apiService: ApiService2) {

    suspend fun createPrivateContest(contestName: String, matchId: Int): h56<*> {
        try {
            // LinkedHashMap keeps the keys in insertion order, match_id then contest_name.
            val params: MutableMap<String, Any> = LinkedHashMap()
            params["match_id"] = matchId
            params["contest_name"] = contestName
            val response = apiService.getMatchContests(params)

            //api error handling: codes outside ResponseCodes.successCodes go to the shared HTTP error handler
            val errorBody = response.errorBody()
            // This check runs before the success check. Codes outside ResponseCodes.successCodes never reach g56 or e56;
            // they go through AppUtils.buildHttpErrorResult with the request path and
            // mAnalyticsLogger. So e56 below is only returned for codes in ResponseCodes.successCodes that are
            // unsuccessful or have a null body.
            if (!ResponseCodes.successCodes.contains(response.code())){
                return AppUtils.buildHttpErrorResult(
                    response.raw().request.url.encodedPath,
                    response.code(), errorBody, mAnalyticsLogger)
            }
            // does not have error
            return if (response.isSuccessful && response.body() != null) {
                g56(response.body()!!)
            } else
                e56(response.code(), errorBody?.string().toString())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // This is the only method that prints the stack trace before returning f56.d. The
            // others return f56.d silently.
            e.printStackTrace()
            return f56.d
        }

    }

    suspend fun editParticipantsPrivateLeaderboard(
        matchId: Int,
        contestId: Int,
        participationStatus: String,
        userIDS: ArrayList<Long?>
    ): h56<*> {
        try {
            // userIDS may hold null ids. They are passed on as they are, without filtering.
            val paramObject = LinkedHashMap<String, Any>()
            paramObject["participation_status"] = participationStatus
            paramObject["contest_id"] = contestId
            // The list is stored by reference. Changes the caller makes to userIDS before the
            // request is sent would be included in it.
            paramObject["user_ids"] = userIDS
            val response = apiService.updateMatchParticipants(matchId, paramObject)

            //api error handling
            if (!ResponseCodes.successCodes.contains(response.code())){
                return AppUtils.buildHttpErrorResult(
                    response.raw().request.url.encodedPath,
                    response.code(),  response.errorBody(),mAnalyticsLogger)
            }
            // Any code in ResponseCodes.successCodes gives g56(Unit). The response body is never read, so callers only
            // learn that the call was not rejected.
            return g56(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return f56.d
        }
    }

    suspend fun getCompletedMatchesList(data: CompletedMatchListRequestModel): h56<*> {
        try {
            val response = apiService.getCompletedMatches(
                data.sports,
                data.pageNumber,
                data.pageSize
            )
            //does not have content
            if (ResponseCodes.sessionExpiredCodes.contains(response.code()))
                return f56.c

            // does not have error
            return if (response.isSuccessful && response.body() != null) {
                g56(response.body()!!)
            } else {
                e56(response.code(), response.errorBody()?.string().toString())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return f56.d
        }
    }

    suspend fun getContestQuizCompletedGames(data: QuizCompletedGamesRequestModel): h56<*> {
        try {
            val response = apiService.getCompletedGames(data.pageNumber, data.pageSize)
            // does not have content
            if (ResponseCodes.sessionExpiredCodes.contains(response.code()))
                return f56.c

            // does not have error
            return if (response.isSuccessful && response.body() != null) {
                g56(response.body()!!)
            } else {
                e56(response.code(), response.errorBody()?.string().toString())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return f56.d
        }
    }

    suspend fun getContestQuizLiveGames(): h56<*> {
        try {
            val response = apiService.getQuizGames()
            //does not have content
            if (ResponseCodes.sessionExpiredCodes.contains(response.code()))
                return f56.c

            // does not have error
            return if (response.isSuccessful && response.body() != null) {
                g56(response.body()!!)
            } else {
                e56(response.code(), response.errorBody()?.string().toString())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return f56.d
        }
    }

    suspend fun getLiveScore(data: LiveScoreRequestModel): h56<*> {
        try {
            // The ids are joined with commas and no spaces, so [12, 34] becomes "12,34". An empty
            // list gives an empty string, and the request is still sent.
            val convertedIds = data.matchIds?.joinToString(",") {
                return@joinToString it.toString()
            }
            // A null matchIds makes convertedIds null. The !! then throws before any request, and
            // the catch turns that into f56.d.
            val response = apiService.getLiveScores(convertedIds!!)
            //does not have content
            if (ResponseCodes.sessionExpiredCodes.contains(response.code()))
                return f56.c

            // does not have error
            return if (response.isSuccessful && response.body() != null) {
                g56(response.body()!!)
            } else {
                e56(response.code(), response.errorBody()?.string().toString())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return f56.d
        }
    }

    suspend fun getMatchConfig(data: MatchConfigRequestModel): h56<*> {
        try {
            val response = apiService.getMatchConfig(data.matchId)
            //does not have content
            if (ResponseCodes.sessionExpiredCodes.contains(response.code()))
                return f56.c

            // does not have error
            return if (response.isSuccessful && response.body() != null) {
                g56(response.body()!!)
            } else {
                e56(response.code(), response.errorBody()?.string().toString())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return f56.d
        }
    }

    suspend fun getMatchContestList(data: MatchListRequestModel): h56<*> {
        try {
            val response = apiService.getMatchContestsForSport(data.sportName)
            //does not have content
            if (ResponseCodes.sessionExpiredCodes.contains(response.code()))
                return f56.c
            // does not have error
            return if (response.isSuccessful && response.body() != null) {
                g56(response.body()!!)
            } else {
                e56(response.code(), response.errorBody()?.string().toString())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return f56.d
        }
    }

    suspend fun getMatchData(sportName: String?, matchId: Int): h56<*> {
        try {
            // A null sportName fails here with CommonResults.failure and no request; getMatchDataForContest does the same.
            val response = apiService.getMatchContests(sportName!!, matchId)
            //does not have content
            if (ResponseCodes.sessionExpiredCodes.contains(response.code()))
                return f56.c

            // does not have error
            return if (response.isSuccessful && response.body() != null) {
                g56(response.body()!!)
            } else {
                e56(response.code(), response.errorBody()?.string().toString())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return f56.d
        }
    }

    suspend fun getMatchDataForContest(
        sportName: String?,
        matchId: Int,
        contestId: Int
    ): h56<*> {
        try {
            val response = apiService.getMatchContestsWithId(sportName!!, matchId, contestId)
            //does not have content
            if (ResponseCodes.sessionExpiredCodes.contains(response.code()))
                return f56.c

            // does not have error
            return if (response.isSuccessful && response.body() != null) {
                g56(response.body()!!)
            } else {
                e56(response.code(), response.errorBody()?.string().toString())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return f56.d
        }
    }

    suspend fun getMatchLeaderboard(
        data: MatchLeaderboardRequestModel,
        section: Int
    ): h56<*> {
        try {
            // The declared type accepts either leaderboard call, since both return a Response with
            // a nullable List body.
            var response: Response<out List<*>?>
            // A section of -1 selects the call without a section parameter. Every other value,
            // including 0 and other negatives, is sent as a section.
            if (section!=-1) {
                response = apiService.getMatchLeaderboard(
                    data.matchId, data.leaderboardId,
                    data.pageNumber, data.pageSize, section
                )
            } else {
                response = apiService.getMatchLeaderboard(
                    data.matchId, data.leaderboardId,
                    data.pageNumber, data.pageSize
                )
            }
            //does not have content
            if (ResponseCodes.sessionExpiredCodes.contains(response.code()))
                return f56.c
            // does not have error
            return if (response.isSuccessful && response.body() != null) {
                g56(response.body()!!)
            } else {
                e56(response.code(), response.errorBody()?.string().toString())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return f56.d
        }
    }

    suspend fun getMatchList(data: MatchListRequestModel): h56<*> {
        try {
            val response = apiService.getMatchesBySport(data.sportName)
            //does not have content
            if (ResponseCodes.sessionExpiredCodes.contains(response.code()))
                return f56.c
            // does not have error
            return if (response.isSuccessful && response.body() != null) {
                g56(response.body()!!)
            } else {
                e56(response.code(), response.errorBody()?.string().toString())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return f56.d
        }
    }

    suspend fun getMatchPlayers(data: MatchPlayerRequestModel): h56<*> {
        try {
            val response = apiService.getPlayersBySport(data.matchId)
            //does not have content
            if (ResponseCodes.sessionExpiredCodes.contains(response.code()))
                return f56.c
            // does not have error
            return if (response.isSuccessful && response.body() != null) {
                g56(response.body()!!)
            } else {
                e56(response.code(), response.errorBody()?.string().toString())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return f56.d
        }
    }

    suspend fun getPlayerLeaderboard(data: PlayerLeaderboardRequestModel): h56<*> {
        try {
            val response = apiService.getLeaderboardPlayers(data.matchId)
            //does not have content
            if (ResponseCodes.sessionExpiredCodes.contains(response.code()))
                return f56.c
            // does not have error
            return if (response.isSuccessful && response.body() != null) {
                g56(response.body()!!)
            } else {
                e56(response.code(), response.errorBody()?.string().toString())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return f56.d
        }
    }

    suspend fun getPrivateLeaderboardParticipantsList(
        matchId: Int,
        contestId: Int,
        participationStatus: String,
    ): h56<*> {
        try {
            val response =
                apiService.getMatchParticipants(matchId, participationStatus, contestId)
            // The error body is read once and used in both the shared handler and the e56 branch.
            val errorBody = response.errorBody()
            //api error handling
            if (!ResponseCodes.successCodes.contains(response.code())){
                return AppUtils.buildHttpErrorResult(
                    response.raw().request.url.encodedPath,
                    response.code(), errorBody, mAnalyticsLogger)
            }
            return if (response.isSuccessful && response.body() != null) {
                g56(response.body()!!)
            } else
                e56(response.code(), errorBody?.string().toString())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return f56.d
        }

    }

    suspend fun getSportsList(): h56<*> {
        try {
            val response = apiService.getSports()
            //does not have content
            if (ResponseCodes.sessionExpiredCodes.contains(response.code()))
                return f56.c
            // does not have error
            return if (response.isSuccessful && response.body() != null) {
                g56(response.body()!!)
            } else {
                e56(response.code(), response.errorBody()?.string().toString())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return f56.d
        }
    }

    suspend fun getUserPlayerLeaderboard(
        data: UserLeaderboardRequestModel,
        section: Int
    ): h56<*> {
        try {
            var response: Response<out List<*>?>
            // A section of -1 selects p0, which takes no section argument. Any other value is
            // passed to I0.
            if (section!=-1) {
                response = apiService.getUserLeaderboard(
                    data.matchId, data.leaderboardID,
                    data.checkPrizeClaimed, section
                )
            } else {
                response = apiService.getUserLeaderboard(
                    data.matchId, data.leaderboardID,
                    data.checkPrizeClaimed
                )
            }
            //does not have content
            if (ResponseCodes.sessionExpiredCodes.contains(response.code())) return f56.c
            // does not have error
            return if (response.isSuccessful && response.body() != null) {
                g56(response.body()!!)
            } else {
                e56(response.code(), response.errorBody()?.string().toString())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return f56.d
        }
    }

    suspend fun saveUserPlayingSquad(data: SaveUserPlayingSquadRequestModel): h56<*> {
        try {
            // The request body is forwarded exactly as built by SaveUserPlayingSquadRequestModel.
            val response = apiService.saveUserPlayingSquad(data.requestBody)
            // checks for empty response
            if (ResponseCodes.sessionExpiredCodes.contains(response.code()))
                return f56.c

            // flow continues here only if not empty
            return if (response.isSuccessful && response.body() != null) {
                g56(response.body()!!)
            } else {
                e56(response.code(), response.errorBody()?.string().toString())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return f56.d
        }
    }

    suspend fun updateName(
        userName: String?,
        objectHashMap: LinkedHashMap<String, Any>
    ): h56<*> {
        try {
            // A null userName fails before the request and returns f56.d.
            val response = apiService.updateName(userName!!, objectHashMap)
            //does not have content
            if (ResponseCodes.sessionExpiredCodes.contains(response.code()))
                return f56.c
            // does not have error
            return if (response.isSuccessful && response.body() != null) {
                g56(response.body()!!)
            } else {
                e56(response.code(), response.errorBody()?.string().toString())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return f56.d
        }
    }

    suspend fun updateProfileDisplayName(name: String?): h56<*> {
        try {
            // The name is sent as a multipart/form-data part, not as JSON.
            val map: HashMap<String, RequestBody> = HashMap()
            // A null name throws here before any request is made, so the caller gets f56.d rather
            // than an HTTP result.
            map["display_name"] =
                name!!.toRequestBody(
                    "multipart/form-data".toMediaType()
                )

            // The map holds a single multipart part keyed "display_name".
            val response = apiService.updateProfile(map)
            // Unlike the other calls, the success result wraps the whole Response, not its body,
            // and neither isSuccessful nor a null body is checked. Any code outside ResponseCodes.sessionExpiredCodes, error
            // codes included, comes back as g56, so callers must read the code from the Response
            // themselves.
            return if (ResponseCodes.sessionExpiredCodes.contains(response.code()))
                f56.c
            else
                g56(
                    response
                )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return f56.d
        }
    }

    // The calls of the contest tab's view model under the names and parameters it uses.

    /** The matches of the sport (by its slug): getMatchList. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getMatchesList(sportsModel: io.vallazo.ui.gamification.data.SportsListResponseModel): ApiResult<List<io.vallazo.ui.gamification.data.MatchListResponseModel>> =
        getMatchList(MatchListRequestModel(sportName = sportsModel.slug ?: "")) as ApiResult<List<io.vallazo.ui.gamification.data.MatchListResponseModel>>

    /** The matches of the sport (by its slug) with their contests: getMatchContestList. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getMatchContestList(sportsModel: io.vallazo.ui.gamification.data.SportsListResponseModel): ApiResult<List<io.vallazo.ui.gamification.data.MatchListResponseModel>> =
        getMatchContestList(MatchListRequestModel(sportName = sportsModel.slug ?: "")) as ApiResult<List<io.vallazo.ui.gamification.data.MatchListResponseModel>>

    /** A private contest of the given name on a match: createPrivateContest. */
    suspend fun privateContestCreate(contestName: String, matchId: Int): ApiResult<*> =
        createPrivateContest(contestName, matchId)

    /**
     * The signed-in user's prize claim (POST fsg/user/prize/claim/): Success holds the service's
     * message, in the result shape of the other calls.
     */
    suspend fun claimPrize(): ApiResult<*> {
        try {
            val response = apiService.claimPrize()
            if (ResponseCodes.sessionExpiredCodes.contains(response.code())) return CommonResults.sessionExpired
            return if (response.isSuccessful && response.body() != null) {
                Success(response.body()!!)
            } else {
                ErrorResult(response.code(), response.errorBody()?.string().toString())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return CommonResults.failure
        }
    }
}
