/*
 * Callback contracts for reporting the results of network requests. Each nested interface pairs a
 * success method with a failure method. The generic PutView, GetView, PostBodyView and PostView,
 * plus BindEmailView, pass plain Strings together with a whichAci String, so a single implementer
 * can receive results for several requests and can tell them apart only through that argument.
 * Every other interface passes a typed entity from the entity packages to its success method and
 * only a message String to its failure method, with no such tag. Every method name across the
 * interfaces is distinct, so one class can implement any combination of them without signature
 * clashes.
 */
package com.lorranor.intelligence.net.view;

import com.lorranor.intelligence.entity.account.LoginEntity;
import com.lorranor.intelligence.entity.account.LogoutEntity;
import com.lorranor.intelligence.entity.account.RegisterEntity;
import com.lorranor.intelligence.entity.account.ResetPasswordEntity;
import com.lorranor.intelligence.entity.common.UpLoadPicEntity;
import com.lorranor.intelligence.entity.device.ApplyBindCodeEntity;
import com.lorranor.intelligence.entity.device.ApplyShareTokenEntity;
import com.lorranor.intelligence.entity.device.BindEntity;
import com.lorranor.intelligence.entity.device.CancelShareEntity;
import com.lorranor.intelligence.entity.device.CheckAnswerEntity;
import com.lorranor.intelligence.entity.device.DetailEntity;
import com.lorranor.intelligence.entity.device.DeviceAliasEntity;
import com.lorranor.intelligence.entity.device.DevicePageEntity;
import com.lorranor.intelligence.entity.device.DeviceShareEntity;
import com.lorranor.intelligence.entity.device.DeviceTypeOneEntity;
import com.lorranor.intelligence.entity.device.DeviceTypeTwoEntity;
import com.lorranor.intelligence.entity.device.FriendShareEntity;
import com.lorranor.intelligence.entity.device.QrCodeShareEntity;
import com.lorranor.intelligence.entity.device.ScanEntity;
import com.lorranor.intelligence.entity.device.ShareDetailsEntity;
import com.lorranor.intelligence.entity.device.ShareEntity;
import com.lorranor.intelligence.entity.device.TokenEntity;
import com.lorranor.intelligence.entity.device.UnBindEntity;
import com.lorranor.intelligence.entity.message.MessageDeleteEntity;
import com.lorranor.intelligence.entity.message.MessageDetailsEntity;
import com.lorranor.intelligence.entity.message.MessagePageEntity;
import com.lorranor.intelligence.entity.message.MessageReadEntity;
import com.lorranor.intelligence.entity.other.IsExistEntity;
import com.lorranor.intelligence.entity.other.OutShareEntity;
import com.lorranor.intelligence.entity.sms.SmsCodeEntity;
import com.lorranor.intelligence.entity.user.AliasEntity;
import com.lorranor.intelligence.entity.user.DeleteFriendEntity;
import com.lorranor.intelligence.entity.user.FeedBackEntity;
import com.lorranor.intelligence.entity.user.FriendAddEntity;
import com.lorranor.intelligence.entity.user.FriendPageEntity;
import com.lorranor.intelligence.entity.user.FriendSearchEntity;
import com.lorranor.intelligence.entity.user.UpdateHeadEntity;
import com.lorranor.intelligence.entity.user.UpdateNickNameEntity;
import com.lorranor.intelligence.entity.user.UserInformationEntity;

/**
 * 1. 目的：网络请求结果回调接口定义
 */
public interface IView {

    /**
     * Untyped pair: strMsg is a plain String in both the success and the failure case, so turning
     * it into anything structured is left to the implementer, and whichAci travels with both
     * outcomes so each can be matched to its request.
     */
    interface PutView {

        /**
         * Success and failure take exactly the same parameter list, so the outcome is known only
         * from which of the two methods is invoked, never from the arguments.
         */
        void loadPutSuccess(String strMsg, String whichAci);

        void loadPutFail(String strMsg, String whichAci);

    }

    /**
     * Same shape as PutView, but its methods use the loadGet prefix instead of loadPut, so a class
     * can implement both interfaces and still receive each kind of result separately.
     */
    interface GetView {

        void loadGetSuccess(String strMsg, String whichAci);

        void loadGetFail(String strMsg, String whichAci);

    }

    /**
     * Same String-plus-whichAci shape, with its own loadPostBody method names so it can sit beside
     * PostView in one implementer.
     */
    interface PostBodyView {

        void loadPostBodySuccess(String strMsg, String whichAci);

        void loadPostBodyFail(String strMsg, String whichAci);

    }

    /**
     * Last of the four generic pairs; its loadPost names differ from loadPostBody, which keeps the
     * two post-style results from landing in the same method.
     */
    interface PostView {

        void loadPostSuccess(String strMsg, String whichAci);

        void loadPostFail(String strMsg, String whichAci);

    }

    /**
     * First of the typed pairs: success hands over an IsExistEntity from the entity.other package,
     * while failure gets only strMsg, so an implementer running two such checks at once cannot
     * tell from the arguments which one failed.
     */
    interface IsExistView {
        /**
         * 加载成功
         */
        void loadIsExistSuccess(IsExistEntity mIsExistEntity);

        /**
         * 加载失败
         */
        void loadIsExistFail(String strMsg);
    }

    /**
     * Mixed shape: despite the parameter name mBindEmailEntity, success receives a String rather
     * than an entity, and both methods carry whichAci like the generic interfaces above.
     */
    interface BindEmailView {
        /**
         * 加载成功
         */
        void loadBindEmailSuccess(String mBindEmailEntity, String whichAci);

        /**
         * 加载失败
         */
        void loadBindEmailFail(String strMsg, String whichAci);
    }

    /**
     * Success delivers a TokenEntity from the entity.device package; failure carries only the
     * message.
     */
    interface TokenView {
        /**
         * 加载成功
         */
        void loadTokenSuccess(TokenEntity mTokenEntity);

        /**
         * 加载失败
         */
        void loadTokenFail(String strMsg);
    }

    /**
     * The success parameter is named mSmsEntity but is typed SmsCodeEntity from the entity.sms
     * package.
     */
    interface SmsView {
        /**
         * 加载成功
         */
        void loadSmsSuccess(SmsCodeEntity mSmsEntity);

        /**
         * 加载失败
         */
        void loadSmsFail(String strMsg);
    }

    /**
     * RegisterView, LoginView and LogoutView all deliver entities from the entity.account package,
     * as ResetPasswordView at the end also does.
     */
    interface RegisterView {
        /**
         * 加载成功
         */
        void loadRegisterSuccess(RegisterEntity mRegisterEntity);

        /**
         * 加载失败
         */
        void loadRegisterFail(String strMsg);
    }

    interface LoginView {
        /**
         * 加载成功
         */
        void loadLoginSuccess(LoginEntity mLoginEntity);

        /**
         * 加载失败
         */
        void loadLoginFail(String strMsg);
    }

    interface LogoutView {
        /**
         * 加载成功
         */
        void loadLogoutSuccess(LogoutEntity mLogoutEntity);

        /**
         * 加载失败
         */
        void loadLogoutFail(String strMsg);
    }

    /**
     * The interfaces from here through DetailView deliver entities from the entity.device package,
     * each with a message-only failure method.
     */
    interface ApplyBindCodeView {
        /**
         * 加载成功
         */
        void loadApplyBindCodeSuccess(ApplyBindCodeEntity mApplyBindCodeEntity);

        /**
         * 加载失败
         */
        void loadApplyBindCodeFail(String strMsg);
    }

    interface DeviceTypeOneView {
        /**
         * 加载成功
         */
        void loadDeviceTypeOneSuccess(DeviceTypeOneEntity mDeviceTypeOneEntity);

        /**
         * 加载失败
         */
        void loadDeviceTypeOneFail(String strMsg);
    }

    interface DeviceTypeTwoView {
        /**
         * 加载成功
         */
        void loadDeviceTypeTwoSuccess(DeviceTypeTwoEntity mDeviceTypeTwoEntity);

        /**
         * 加载失败
         */
        void loadDeviceTypeTwoFail(String strMsg);
    }

    interface ScanQrCodeView {
        /**
         * 加载成功
         */
        void loadScanQrCodeSuccess(ScanEntity mScanEntity);

        /**
         * 加载失败
         */
        void loadScanQrCodeFail(String strMsg);
    }

    interface UnBindView {
        /**
         * 加载成功
         */
        void loadUnBindSuccess(UnBindEntity mUnBindEntity);

        /**
         * 加载失败
         */
        void loadUnBindFail(String strMsg);
    }

    interface BindView {
        /**
         * 加载成功
         */
        void loadBindSuccess(BindEntity mBindEntity);

        /**
         * 加载失败
         */
        void loadBindFail(String strMsg);
    }

    interface DevicePageView {
        /**
         * 加载成功
         */
        void loadDevicePageSuccess(DevicePageEntity mDevicePageEntity);

        /**
         * 加载失败
         */
        void loadDevicePageFail(String strMsg);
    }

    interface CheckAnswerView {
        /**
         * 加载成功
         */
        void loadCheckAnswerSuccess(CheckAnswerEntity mCheckAnswerEntity);

        /**
         * 加载失败
         */
        void loadCheckAnswerFail(String strMsg);
    }

    interface DetailView {
        /**
         * 加载成功
         */
        void loadDetailSuccess(DetailEntity mDetailEntity);

        /**
         * 加载失败
         */
        void loadDetailFail(String strMsg);
    }

    /**
     * UserInformationView, UpdateHeadView and UpdateNickNameView use entities from the entity.user
     * package, but UpLoadPicView just below takes UpLoadPicEntity from the entity.common package.
     */
    interface UserInformationView {
        /**
         * 加载成功
         */
        void loadUserInformationSuccess(UserInformationEntity mUserInformationEntity);

        /**
         * 加载失败
         */
        void loadUserInformationFail(String strMsg);
    }

    interface UpLoadPicView {
        /**
         * 加载成功
         */
        void loadUpLoadPicSuccess(UpLoadPicEntity mUpLoadPicEntity);

        /**
         * 加载失败
         */
        void loadUpLoadPicFail(String strMsg);
    }

    /**
     * The interface name spells Update, but its methods spell UpDate with a capital D, so
     * implementers must declare loadUpDateHeadSuccess and loadUpDateHeadFail exactly as written
     * here.
     */
    interface UpdateHeadView {
        /**
         * 加载成功
         */
        void loadUpDateHeadSuccess(UpdateHeadEntity mUpdateHeadEntity);

        /**
         * 加载失败
         */
        void loadUpDateHeadFail(String strMsg);
    }

    interface UpdateNickNameView {
        /**
         * 加载成功
         */
        void loadUpdateNickNameSuccess(UpdateNickNameEntity mUpdateNickNameEntity);

        /**
         * 加载失败
         */
        void loadUpdateNickNameFail(String strMsg);
    }

    /**
     * MessagePageView through MessageDeleteView deliver entities from the entity.message package.
     */
    interface MessagePageView {
        /**
         * 加载成功
         */
        void loadMessagePageSuccess(MessagePageEntity mMessagePageEntity);

        /**
         * 加载失败
         */
        void loadMessagePageFail(String strMsg);
    }

    interface MessageDetailsView {
        /**
         * 加载成功
         */
        void loadMessageDetailsSuccess(MessageDetailsEntity mMessageDetailsEntity);

        /**
         * 加载失败
         */
        void loadMessageDetailsFail(String strMsg);
    }

    interface MessageReadView {
        /**
         * 加载成功
         */
        void loadMessageReadSuccess(MessageReadEntity mMessageReadEntity);

        /**
         * 加载失败
         */
        void loadMessageReadFail(String strMsg);
    }

    interface MessageDeleteView {
        /**
         * 加载成功
         */
        void loadMessageDeleteSuccess(MessageDeleteEntity mMessageDeleteEntity);

        /**
         * 加载失败
         */
        void loadMessageDeleteFail(String strMsg);
    }

    /**
     * FriendPageView, FriendAddView and FriendSearchView take entities from the entity.user
     * package, not the device package used by the share interfaces below.
     */
    interface FriendPageView {
        /**
         * 加载成功
         */
        void loadFriendPageSuccess(FriendPageEntity mFriendPageEntity);

        /**
         * 加载失败
         */
        void loadFriendPageFail(String strMsg);
    }

    interface FriendAddView {
        /**
         * 加载成功
         */
        void loadFriendAddSuccess(FriendAddEntity mFriendAddEntity);

        /**
         * 加载失败
         */
        void loadFriendAddFail(String strMsg);
    }

    interface FriendSearchView {
        /**
         * 加载成功
         */
        void loadFriendSearchSuccess(FriendSearchEntity mFriendSearchEntity);

        /**
         * 加载失败
         */
        void loadFriendSearchFail(String strMsg);
    }

    /**
     * The share-related interfaces from here through FriendShareView take entities from the
     * entity.device package, except OutShareView, whose entity comes from entity.other.
     */
    interface ApplyShareTokenView {
        /**
         * 加载成功
         */
        void loadApplyShareTokenSuccess(ApplyShareTokenEntity mApplyShareTokenEntity);

        /**
         * 加载失败
         */
        void loadApplyShareTokenFail(String strMsg);
    }

    interface QrCodeShareView {
        /**
         * 加载成功
         */
        void loadQrCodeShareSuccess(QrCodeShareEntity mQrCodeShareEntity);

        /**
         * 加载失败
         */
        void loadQrCodeShareFail(String strMsg);
    }

    interface ShareView {
        /**
         * 加载成功
         */
        void loadShareSuccess(ShareEntity mShareEntity);

        /**
         * 加载失败
         */
        void loadShareFail(String strMsg);
    }

    interface OutShareView {
        /**
         * 加载成功
         */
        void loadOutShareSuccess(OutShareEntity mOutShareEntity);

        /**
         * 加载失败
         */
        void loadOutShareFail(String strMsg);
    }

    interface DeviceShareView {
        /**
         * 加载成功
         */
        void loadDeviceShareSuccess(DeviceShareEntity mDeviceShareEntity);

        /**
         * 加载失败
         */
        void loadDeviceShareFail(String strMsg);
    }

    interface FriendShareView {
        /**
         * 加载成功
         */
        void loadFriendShareSuccess(FriendShareEntity mFriendShareEntity);

        /**
         * 加载失败
         */
        void loadFriendShareFail(String strMsg);
    }

    /**
     * AliasEntity here comes from the entity.user package, which keeps it separate from
     * DeviceAliasView further down, whose entity comes from entity.device.
     */
    interface AliasView {
        /**
         * 加载成功
         */
        void loadAliasSuccess(AliasEntity mAliasEntity);

        /**
         * 加载失败
         */
        void loadAliasFail(String strMsg);
    }

    /**
     * Its entity comes from the entity.device package, like the other share interfaces.
     */
    interface CancelShareView {
        /**
         * 加载成功
         */
        void loadCancelShareSuccess(CancelShareEntity mCancelShareEntity);

        /**
         * 加载失败
         */
        void loadCancelShareFail(String strMsg);
    }

    /**
     * Its entity comes from the entity.user package, alongside the friend interfaces.
     */
    interface DeleteFriendView {
        /**
         * 加载成功
         */
        void loadDeleteFriendSuccess(DeleteFriendEntity mDeleteFriendEntity);

        /**
         * 加载失败
         */
        void loadDeleteFriendFail(String strMsg);
    }

    /**
     * Its entity comes from the entity.device package.
     */
    interface ShareDetailsView {
        /**
         * 加载成功
         */
        void loadShareDetailsSuccess(ShareDetailsEntity mShareDetailsEntity);

        /**
         * 加载失败
         */
        void loadShareDetailsFail(String strMsg);
    }

    /**
     * Its entity comes from the entity.user package.
     */
    interface FeedBackView {
        /**
         * 加载成功
         */
        void loadFeedBackSuccess(FeedBackEntity mFeedBackEntity);

        /**
         * 加载失败
         */
        void loadFeedBackFail(String strMsg);
    }

    interface DeviceAliasView {
        /**
         * 加载成功
         */
        void loadDeviceAliasSuccess(DeviceAliasEntity mDeviceAliasEntity);

        /**
         * 加载失败
         */
        void loadDeviceAliasFail(String strMsg);
    }

    /**
     * Its entity comes from the entity.account package, like those of RegisterView, LoginView and
     * LogoutView.
     */
    interface ResetPasswordView {
        /**
         * 加载成功
         */
        void loadResetPasswordSuccess(ResetPasswordEntity mResetPasswordEntity);

        /**
         * 加载失败
         */
        void loadResetPasswordFail(String strMsg);
    }
}
